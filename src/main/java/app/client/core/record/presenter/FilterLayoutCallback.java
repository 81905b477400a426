/*
 * Keeps the filter controls in step with recording. A frame callback shows the filter layout
 * again, and a step hides both filter layouts and records the draft's current filter as a feature.
 * A status callback removes the matching feature from the draft.
 */
package app.client.core.record.presenter;

import android.view.View;
import camera.proto.MediaFileInfo;
import f.j.d.da.c.GuardedProgressAdapter;
import f.j.d.da.draft.Draft2;
import app.core.main.record.helper.RecordFeatures;
import app.util.ViewUtils;

public class FilterLayoutCallback extends GuardedProgressAdapter {
    public final FilterPresenter presenter;

    public FilterLayoutCallback(FilterPresenter filterPresenter, RecordPanelBase recordPanelBase) {
        super(recordPanelBase);
        this.presenter = filterPresenter;
    }

    @Override
    public void handleFrame(int frameCount, MediaFileInfo lastInfo, boolean isFinished) {
        super.handleFrame(frameCount, lastInfo, isFinished);
        ViewUtils.setVisibilityAnimated(this.presenter.filterLayout, View.VISIBLE, true);
    }

    @Override
    public void handleStatus(int status) {
        super.handleStatus(status);
        // The status value is passed as is to RecordFeatures as the feature to remove from the
        // draft.
        RecordFeatures.removeFeature((Draft2) FilterPresenter.statusDraft(this.presenter), status);
    }

    @Override
    public void handleStep(int step) {
        super.handleStep(step);
        // Both filter layouts are hidden while a segment records.
        ViewUtils.setVisibilityAnimated(this.presenter.filterLayout, View.INVISIBLE, true);
        ViewUtils.setVisibilityAnimated(this.presenter.animateFilterLayout, View.INVISIBLE, true);
        // Adds the filter that the draft holds at the moment the step arrives.
        RecordFeatures.addFilter((Draft2) FilterPresenter.stepDraft(this.presenter), ((Draft2) FilterPresenter.stepFilterDraft(this.presenter)).mFilter);
    }
}
