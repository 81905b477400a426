/*
 * Keeps per-segment record features in a draft, each RecordFeature keyed by its segment index, and
 * attaches filters to the newest segment.
 */
package app.core.main.record.helper;

import com.dalrario.kwik.filter.model.Filter;

import f.j.d.da.draft.Draft2;
import f.j.d.da.draft.RecordFeature;
import f.j.d.da.draft.VideoSegments;
import app.util.CollectionUtils;

import java.util.Iterator;
import java.util.List;

public final class RecordFeatures {
  public static RecordFeature findFeature(int segmentIndex, List<RecordFeature> features) {
    for (RecordFeature feature : features) {
      // Returns the first match, or null if there is none, which addFilter uses as the cue to
      // create one.
      if (feature.mSegmentIndex == segmentIndex) {
        return feature;
      }
    }
    return null;
  }

  public static void addFilter(Draft2 draft, Filter filter) {
    if (filter == null) return;
    VideoSegments videoProject = draft.mVideoProject;
    if (videoProject == null) return;
    if (CollectionUtils.isEmpty(draft.mVideoProject.getSegments())) return;
    // Filters go to the last segment: with three segments, index 2.
    int index = draft.mVideoProject.getSegments().size() - 1;
    List<RecordFeature> features = draft.mRecordFeatures;
    RecordFeature feature = findFeature(index, features);
    if (feature == null) {
      feature = new RecordFeature(index);
      features.add(feature);
    }
    // contains uses Filter.equals, so an equal filter is not added twice.
    if (!feature.mFilters.contains(filter)) {
      feature.mFilters.add(filter);
    }
  }

  public static void removeFeature(Draft2 draft, int index) {
    Iterator<RecordFeature> iter = draft.mRecordFeatures.iterator();
    while (iter.hasNext()) {
      RecordFeature feature = iter.next();
      if (feature.mSegmentIndex == index) {
        iter.remove();
        // Only the first match is removed, which is enough while addFilter creates one feature per
        // index.
        return;
      }
    }
  }
}
