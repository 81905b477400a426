/*
 * Refreshes a DurationPresenter's text when playback ends or reaches the clip end time, and does
 * nothing once the presenter is released.
 */
package app.edit.trim.ui;

import com.dalrario.util.DoubleTimeUnit;
import com.kwai.video.editorsdk2.PreviewPlayer;

import app.editor.media.player.PlayerController;
import app.edit.session.EditSessionState;

public class ClipLimitPlayerListener extends PlayerController.PlayerEventAdapter {
    public final DurationPresenter host;

    public ClipLimitPlayerListener(DurationPresenter host) {
        this.host = host;
    }

    @Override
    public void onEnd(PreviewPlayer preview) {
        if (host.isReleased()) {
            return;
        }

        host.updateDurationText();
    }

    @Override
    public void onTimeUpdate(PreviewPlayer preview, double pts) {
        if (host.isReleased()) {
            return;
        }

        // pts is in seconds; e.g. 12.5 becomes 12500 ms, which is then compared with the clip end
        // in milliseconds.
        long currentTime = (long) DoubleTimeUnit.SECONDS.toMillis(pts);
        if (currentTime >= ((EditSessionState) DurationPresenter.modelOf(host)).clipResult.mClipEndTime) {
            host.updateDurationText();
        }
    }
}
