/*
 * Gson-mapped holder for a draft's recorded video segments, with helpers that derive averages,
 * file paths and end times from the list, plus a check that the first segment's file exists. The
 * list object itself never changes; setSegments replaces its contents, and getSegments hands out
 * the live list.
 */
package f.j.d.da.draft;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import f.j.d.e.b.VideoSegment;
import app.util.CollectionUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public final class VideoSegments {
    @SerializedName("segments")
    public final List<VideoSegment> mSegments = new LinkedList<>();

    /**
     * Contents are copied into the existing list; a null or empty argument just empties it.
     */
    public void setSegments(List<VideoSegment> segments) {
        mSegments.clear();
        if (!CollectionUtils.isEmpty(segments)) {
            mSegments.addAll(segments);
        }
    }

    /**
     * Mean of the per-segment average fps, for example 30 and 24 give 27; an empty list gives 0.
     */
    public float getAverageFps() {
        if (mSegments.isEmpty()) {
            return 0f;
        }

        float fps = 0;
        for (VideoSegment segment : mSegments) {
            fps += segment.mAvgFps;
        }

        return fps / mSegments.size();
    }

    /**
     * Same mean as getAverageFps, over mAvgBitrate; empty gives 0.
     */
    public float getAverageBitrate() {
        if (mSegments.isEmpty()) {
            return 0;
        }

        float bitrate = 0;
        for (VideoSegment segment : mSegments) {
            bitrate += segment.mAvgBitrate;
        }

        return bitrate / mSegments.size();
    }

    /**
     * An empty list returns null, not an empty array, so callers must check for null.
     */
    public String[] getSegmentPaths() {
        if (mSegments.isEmpty()) {
            return null;
        }

        String[] paths = new String[mSegments.size()];
        for (int i = 0; i < paths.length; ++i) {
            paths[i] = mSegments.get(i).mVideoPath;
        }

        return paths;
    }

    public List<VideoSegment> getSegments() {
        return mSegments;
    }

    /**
     * Unlike getSegmentPaths, an empty list gives an empty array.
     */
    public int[] getEndTimes() {
        int[] times = new int[mSegments.size()];
        for (int index = 0; index < mSegments.size(); index++) {
            times[index] = mSegments.get(index).mEndTime;
        }

        return times;
    }

    /**
     * True only when the first segment is non-null and has a non-empty path that names an existing
     * regular file; an empty or null list, a null first entry or a missing file gives false.
     */
    public boolean hasValidFirstSegment() {
        if (CollectionUtils.isEmpty(mSegments)) {
            return false;
        }
        if (mSegments.size() > 0) {
            VideoSegment firstSegment = mSegments.get(0);
            if (firstSegment == null) {
                return false;
            }
            if (!TextUtils.isEmpty(firstSegment.mVideoPath) && new File(firstSegment.mVideoPath).isFile()) {
                return new File(firstSegment.mVideoPath).isFile();
            }
            return false;
        }
        return true;
    }
}
