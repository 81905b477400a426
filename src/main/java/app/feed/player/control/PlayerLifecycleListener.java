/*
 * Keeps the play/pause icon in step with the player. A pause shows the play drawable; a start
 * shows the pause drawable and stops the shared VoicePlayer, so voice playback does not run
 * alongside the video.
 */
package app.feed.player.control;

import app.torlato.EmptyPlayerListener;
import app.voice.VoicePlayer;

public class PlayerLifecycleListener extends EmptyPlayerListener {
    public final PlayPauseController presenter;

    public PlayerLifecycleListener(PlayPauseController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPause() {
        presenter.showPlayState(false);
    }

    @Override
    public void onStart() {
        this.presenter.showPlayState(true);
        VoicePlayer.INSTANCE.stop();
    }
}
