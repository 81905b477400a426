/*
 * Recording listener that keeps a MusicPanel's music playback and cover view in step with
 * recording. handleStep seeks the music by the start of the given segment, starts it, and disables
 * and hides the cover. handleStatus makes the same seek without starting. handleFrame pauses the
 * music and shows the cover. onFinish pauses, re-enables the cover and restores its full alpha.
 * The cover's enabled flag sets its alpha (1 when enabled, 0.4 when disabled), and
 * ProgressVisibilityListener reads it the same way.
 */
package app.client.core.record.presenter;

import android.view.View;

import f.j.d.da.c.GuardedProgressAdapter;
import f.j.d.da.draft.Draft2;
import app.core.main.record.helper.ProjectUtils;
import app.util.ViewUtils;
import camera.proto.MediaFileInfo;

public class ProgressRecordListener extends GuardedProgressAdapter {
    public final MusicPanel progressPresenter;

    public ProgressRecordListener(MusicPanel progressPresenter, RecordPanelBase host) {
        super(host);
        this.progressPresenter = progressPresenter;
    }

    @Override
    public void handleFrame(int index, MediaFileInfo mediaFileInfo, boolean isLast) {
        super.handleFrame(index, mediaFileInfo, isLast);

        progressPresenter.musicHelper.pause();
        ViewUtils.setVisibility(progressPresenter.coverView, View.VISIBLE,
                progressPresenter.coverView.isEnabled() ? 1f : 0.4f, true);
    }

    @Override
    public void handleStatus(int index) {
        super.handleStatus(index);

        // The offset is the start of segment index in the draft's video project, truncated to int
        // and added to the current position; for example, position 1000 and a segment start of
        // 2500.7 seek to 3500.
        int delay = (int) ProjectUtils.getSegmentStart(((Draft2) progressPresenter.getModel()).mVideoProject, index);
        progressPresenter.musicHelper.seekTo(progressPresenter.musicHelper.getPosition() + delay);
    }

    @Override
    public void handleStep(int index) {
        super.handleStep(index);

        int delay = (int) ProjectUtils.getSegmentStart(((Draft2) progressPresenter.getModel()).mVideoProject, index);
        progressPresenter.musicHelper.seekTo(progressPresenter.musicHelper.getPosition() + delay);
        progressPresenter.musicHelper.start();

        // Disabling first means the alpha check below always yields 0.4f, so the cover is dimmed
        // while it is hidden.
        progressPresenter.coverView.setEnabled(false);
        ViewUtils.setVisibility(progressPresenter.coverView,
                View.INVISIBLE, progressPresenter.coverView.isEnabled() ? 1f : 0.4f, true);
    }

    @Override
    public void onFinish() {
        super.onFinish();

        progressPresenter.musicHelper.pause();
        progressPresenter.musicHelper.seekTo(progressPresenter.musicHelper.getPosition());
        progressPresenter.coverView.setEnabled(true);
        // Visibility is left as it is; only the 0.4 dimming applied during recording is undone.
        progressPresenter.coverView.setAlpha(1.0f);
    }
}
