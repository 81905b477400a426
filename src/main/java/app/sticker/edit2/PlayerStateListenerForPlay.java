/*
 * A player listener for PlayButtonPanel that marks its play view selected on play and unselected
 * on pause, so the button's drawable follows the player.
 */
package app.sticker.edit2;

import com.kwai.video.editorsdk2.PreviewPlayer;

import app.editor.media.player.PlayerController;

public class PlayerStateListenerForPlay extends PlayerController.PlayerEventAdapter {
    public final PlayButtonPanel outer;

    public PlayerStateListenerForPlay(PlayButtonPanel playButtonPanel) {
        this.outer = playButtonPanel;
    }

    @Override
    public void onPause(PreviewPlayer player) {
        super.onPause(player);
        // Relies on the panel having bound playView before player events arrive.
        outer.playView.setSelected(false);
    }

    @Override
    public void onPlay(PreviewPlayer player) {
        super.onPlay(player);
        outer.playView.setSelected(true);
    }
}
