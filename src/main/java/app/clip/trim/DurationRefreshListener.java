/*
 * Refreshes the duration label from player callbacks and ignores them once the presenter is
 * destroyed.
 */
package app.clip.trim;

import com.kwai.video.editorsdk2.PreviewPlayer;

import app.editor.media.player.PlayerController;

public class DurationRefreshListener extends PlayerController.PlayerEventAdapter {
    public final ClipDurationPresenter presenter;

    public DurationRefreshListener(ClipDurationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTimeUpdate(PreviewPlayer player, double timelineCurrentTime) {
        if (presenter.isDestroyed()) {
            return;
        }
        // Timeline time is in seconds and mClipEndTime in milliseconds, so 5.0 s against an end of
        // 5000 ms triggers a refresh.
        if (timelineCurrentTime * 1000.0 >= presenter.getModel().clipResult.mClipEndTime) {
            presenter.updateDurationText();
        }
    }

    @Override
    public void onEnd(PreviewPlayer player) {
        if (presenter.isDestroyed()) {
            return;
        }
        presenter.updateDurationText();
    }
}
