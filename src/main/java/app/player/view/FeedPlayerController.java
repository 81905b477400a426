package app.player.view;

import android.view.ViewGroup;

import com.dalrario.kwik.model.Feed;

/**
 * T is the concrete player type that getPlayer returns.
 */
public interface FeedPlayerController<T> {
	/**
	 * Binds a {@code Feed}.
	 */
	void bind(Feed photo, ViewGroup parent, int indexInRv);

	void bindAutoPlay(Feed photo, ViewGroup parent, int indexInRv, boolean autoPlay);

	/**
	 * The widest bind variant, which also takes autoPlay and a pageSource string.
	 */
	void bindWithSource(Feed photo, ViewGroup parent, int indexInRv, boolean autoPlay, String pageSource);

	void addVisibilityListener(VisibilityListener visibilityListener);

	void setPlaybackListener(PlaybackStateListener playbackListener);

	ViewGroup getContainer();

	/**
	 * Sets the position of the player.
	 */
	void setPosition(int position);

	/**
	 * Sets whether muted before playback.
	 */
	void setMuted(boolean muted);

	/**
	 * Returns whether the player is prepared for playback.
	 */
	boolean isPrepared();

	/**
	 * Returns whether the player is playing.
	 */
	boolean isPlaying();

	/**
	 * Releases all resources of the player.
	 */
	void destroy();

	/**
	 * Returns the real player instance.
	 */
	T getPlayer();

	Feed getFeed();

	void setStateListener(PlayerEventListener listener);

	void seekTo(int position);
}
