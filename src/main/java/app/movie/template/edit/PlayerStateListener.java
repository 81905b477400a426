/*
 * Forwards the shared player's events to PlayPausePresenter. A pause calls pausePreview, which
 * fades the icon in, and a play calls setPlaying(true). The adapter's base handling runs first in
 * both cases.
 */
package app.movie.template.edit;

import com.kwai.video.editorsdk2.PreviewPlayer;

import app.editor.media.player.PlayerController;

public class PlayerStateListener extends PlayerController.PlayerEventAdapter {
    public final PlayPausePresenter presenter;

    public PlayerStateListener(PlayPausePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPause(PreviewPlayer player) {
        super.onPause(player);

        this.presenter.pausePreview();
    }

    @Override
    public void onPlay(PreviewPlayer player) {
        super.onPlay(player);

        this.presenter.setPlaying(true);
    }
}
