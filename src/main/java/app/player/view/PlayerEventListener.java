/*
 * Single callback reporting a play-when-ready flag and a boolean playback state.
 */
package app.player.view;

public interface PlayerEventListener {

	void onPlayerStateChanged(boolean playWhenReady, boolean playbackState);


}
