/*
 * Runs the controller's checkProgress unless release has already cleared its player.
 */
package app.core.main.record.helper;

public class PlayerRetryTask implements Runnable {
  public final PlaybackController player;

  public PlayerRetryTask(PlaybackController player) {
    this.player = player;
  }

  @Override
  public void run() {
    if (PlaybackController.getMediaPlayer(player) == null) return;
    player.checkProgress();
  }
}
