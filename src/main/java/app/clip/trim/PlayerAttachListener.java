/*
 * Attaches the player to the preview view whenever the controller reports it prepared, and skips
 * this once the presenter is destroyed.
 */
package app.clip.trim;

import com.kwai.video.editorsdk2.PreviewPlayer;

import app.editor.media.player.PlayerController;

public class PlayerAttachListener extends PlayerController.PlayerEventAdapter {
    public final VideoPlayerPresenter presenter;

    public PlayerAttachListener(VideoPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPrepared(PreviewPlayer player) {
        super.onPrepared(player);
        if (presenter.isDestroyed()) {
            return;
        }
        presenter.playerView.setPreviewPlayer(player);
    }
}
