/*
 * Measures how long the preview takes to show its first frame, from the startTime set in
 * PreviewLoadPresenter.onCreate to the first onFrameRender.
 */
package app.clip.trim;

import android.os.SystemClock;

import com.kwai.video.editorsdk2.PreviewPlayer;

import clip.trim.report.TrimReporter;
import app.editor.media.player.PlayerController;

public class FirstFrameListener extends PlayerController.PlayerEventAdapter {
    public final PreviewLoadPresenter presenter;

    public FirstFrameListener(PreviewLoadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFrameRender(PreviewPlayer player, double timelineCurrentTime,
            long[] timestampsMs) {
        super.onFrameRender(player, timelineCurrentTime, timestampsMs);
        // Unregistering here limits the report to the first rendered frame.
        presenter.playerController.removeListener(this);
        TrimReporter.reportTrimPreview(player, SystemClock.elapsedRealtime() - presenter.startTime);
    }
}
