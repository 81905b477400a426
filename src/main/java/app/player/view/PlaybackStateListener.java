package app.player.view;

/**
 * Set on a player through FeedPlayerController.setPlaybackListener.
 */
public interface PlaybackStateListener {
  /**
   * Called when the playback state has been changed.
   *
   * @param playing whether playing.
   */
  void onPlayingChanged(boolean playing);


}
