/*
 * Ties automatic playback of one feed item to the activity lifecycle. onBindPlayer registers a
 * PlaybackLifecycleCallbacks and adds a PreparedListener to the holder's player, and unbind
 * removes the callbacks. The two flags are shared with those helpers through static accessors.
 * resumePending blocks auto-start while the activity is paused, and pausedByActivity marks a pause
 * to undo on resume.
 */
package app.feed.player.control;

import app.activity.callback.ActivityCallbacks;
import f.j.d.p.autoplay.AutoPlayPresenter;
import f.j.d.p.autoplay.PlayerHolder;
import f.j.d.p.feeditem.FeedItem;
import app.torlato.Player;

/** 媒体播放逻辑 */
public class PlayerController extends AutoPlayPresenter {

  /**
   * Created once with the controller, so the same instance is registered in onBindPlayer and
   * removed in unbind.
   */
  public ActivityCallbacks lifecycleCallbacks = new PlaybackLifecycleCallbacks(this);

  public boolean resumePending;
  public boolean pausedByActivity;

  /**
   * getCore and getCoreOwner both return the holder. getRootView and getRootOwner both return the
   * feed item.
   */
  public static Object getCore(PlayerController controller) {
    return controller.getHolder();
  }

  public static boolean isResumePending(PlayerController controller) {
    return controller.resumePending;
  }

  public static boolean isPausedByActivity(PlayerController controller) {
    return controller.pausedByActivity;
  }

  public static Object getCoreOwner(PlayerController controller) {
    return controller.getHolder();
  }

  public static Object getRootView(PlayerController controller) {
    return controller.getFeedItem();
  }

  public static Object getRootOwner(PlayerController controller) {
    return controller.getFeedItem();
  }

  @Override public void unbind() {
    super.unbind();
    if (getHolder() != null) {
      getHolder().activity.removeActivityCallback(lifecycleCallbacks);
    }
  }

  /**
   * Attached means the root view currently has a parent. Both helpers check this before starting
   * playback.
   */
  public boolean isAttached() {
    return getView().getParent() != null;
  }

  /**
   * Stores the flag and returns the value just stored.
   */
  public static boolean setResumePending(PlayerController controller, boolean resumePending) {
    controller.resumePending = resumePending;
    return resumePending;
  }

  public static boolean setPausedByActivity(PlayerController controller, boolean pausedByActivity) {
    controller.pausedByActivity = pausedByActivity;
    return pausedByActivity;
  }

  @Override
  public void onBindPlayer(FeedItem model, PlayerHolder core) {
    super.onBindPlayer(model, core);
    getHolder().activity.registerActivityCallbacks(lifecycleCallbacks);
    Player player = getHolder().player;
    player.addListener(new PreparedListener(this, player));
  }
}
