/*
 * Mirrors the preview player's state onto the play/pause button: selected while playing,
 * unselected when paused, after the base adapter handles each event.
 */
package app.edit.background.panel;

import com.kwai.video.editorsdk2.PreviewPlayer;

import app.editor.media.player.PlayerController;

public class PlayStateListener extends PlayerController.PlayerEventAdapter {
    public final PlayPausePanel panel;

    public PlayStateListener(PlayPausePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onPause(PreviewPlayer player) {
        super.onPause(player);
        panel.playPauseView.setSelected(false);
    }

    @Override
    public void onPlay(PreviewPlayer player) {
        super.onPlay(player);
        panel.playPauseView.setSelected(true);
    }
}
