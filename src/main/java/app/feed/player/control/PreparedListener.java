/*
 * Starts playback as soon as the player is prepared, but only while the controller's view is
 * attached and resumePending is clear. Each such start is reported as a video view of the bound
 * feed item.
 */
package app.feed.player.control;

import app.analytics.AnalyticsReporter;
import f.j.d.p.feeditem.FeedItem;
import app.torlato.EmptyPlayerListener;
import app.torlato.Player;

public class PreparedListener extends EmptyPlayerListener {

  public final PlayerController controller;
  public final Player player;

  public PreparedListener(PlayerController controller, Player player) {
    this.controller = controller;
    this.player = player;
  }

  @Override public void onPrepared() {
    if (controller.isAttached() && !PlayerController.isResumePending(controller)) {
      player.start();
      AnalyticsReporter.trackVideoView(((FeedItem) PlayerController.getRootOwner(controller)).feed, 0);
    }
  }
}
