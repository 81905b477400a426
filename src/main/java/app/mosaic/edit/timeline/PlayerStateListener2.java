/*
 * Keeps the play/pause button's selected state in step with the player: selected while playing and
 * cleared on pause. Each update comes after the adapter's own handling.
 */
package app.mosaic.edit.timeline;

import com.kwai.video.editorsdk2.PreviewPlayer;

import app.editor.media.player.PlayerController;

public class PlayerStateListener2 extends PlayerController.PlayerEventAdapter {

    public final PlayPausePresenter host;

    public PlayerStateListener2(PlayPausePresenter host) {
        this.host = host;
    }


    @Override
    public void onPause(PreviewPlayer player) {
        super.onPause(player);
        host.playPauseView.setSelected(false);
    }

    @Override
    public void onPlay(PreviewPlayer player) {
        super.onPlay(player);
        host.playPauseView.setSelected(true);
    }
}
