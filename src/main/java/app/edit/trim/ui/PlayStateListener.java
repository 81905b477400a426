/*
 * Mirrors playback onto the play button, selected while playing and unselected when paused; it
 * reads the presenter's button, so onCreate must have run first.
 */
package app.edit.trim.ui;

import com.kwai.video.editorsdk2.PreviewPlayer;

import app.editor.media.player.PlayerController;

public class PlayStateListener extends PlayerController.PlayerEventAdapter {
    public final PlayButtonPresenter presenter;

    public PlayStateListener(PlayButtonPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPause(PreviewPlayer preview) {
        presenter.playButton.setSelected(false);
    }

    @Override
    public void onPlay(PreviewPlayer preview) {
        presenter.playButton.setSelected(true);
    }
}
