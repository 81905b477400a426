/*
 * Pauses and resumes the player along with the activity. On pause it sets the controller's
 * resumePending flag, which stops PreparedListener from auto-starting, and records
 * pausedByActivity when it pauses the player. On resume it clears resumePending and restarts only
 * playback that this class paused, reporting a video view.
 */
package app.feed.player.control;

import android.app.Activity;

import app.analytics.AnalyticsReporter;
import app.activity.callback.ActivityCallbacks;
import f.j.d.p.autoplay.PlayerHolder;
import f.j.d.p.feeditem.FeedItem;
import app.torlato.Player;

/** Activity回调 */
public class PlaybackLifecycleCallbacks extends ActivityCallbacks {
  public final PlayerController controller;

  public PlaybackLifecycleCallbacks(PlayerController controller) {
    this.controller = controller;
  }

  @Override public void onActivityPaused(Activity activity) {
    Player player = ((PlayerHolder) PlayerController.getCore(controller)).player;
    PlayerController.setResumePending(controller, true);
    // Pauses in state 3 only while the view is attached, but pauses in state 1 whether attached or
    // not.
    if ((controller.isAttached() && player.getState() == 3)
        || player.getState() == 1) {
      PlayerController.setPausedByActivity(controller, true);
      player.pause();
    }
  }

  @Override public void onActivityResumed(Activity activity) {
    Player player = ((PlayerHolder) PlayerController.getCoreOwner(controller)).player;
    PlayerController.setResumePending(controller, false);
    // Playback that was paused for any other reason is not restarted here.
    if (controller.isAttached() && PlayerController.isPausedByActivity(controller)) {
      PlayerController.setPausedByActivity(controller, false);
      player.start();
      AnalyticsReporter.trackVideoView(((FeedItem) PlayerController.getRootView(controller)).feed, 0);
    }
  }
}
