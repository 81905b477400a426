package app.player.view;

/**
 * Registered on a player through FeedPlayerController.addVisibilityListener.
 */
public interface VisibilityListener {
	/**
	 * Called when the player's visibility has been changed.
	 *
	 * @param visibility The new visibility.
	 */
	void onVisibilityChanged(boolean visibility);
}
