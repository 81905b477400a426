/*
 * Creates and wires one player unit. It holds the activity, a private EventBus, an inflated player
 * layout, a feed player that caches positions and has a per-index source URL, and a fullscreen
 * controller for that layout.
 */
package f.j.d.p.autoplay;

import com.dalrario.kwik.feed.R;
import com.dalrario.kwik.feed.player.PlayerLayout;

import app.feed.click.SingleFeedLogger;
import app.torlato.TorlaToPlayer;
import app.util.ViewUtils;
import app.activity.BaseActivity;
import media.player.feed.FeedPlayer;
import org.greenrobot.eventbus.EventBus;

public class PlayerHolder {

  public final BaseActivity activity;
  public final EventBus eventBus;
  public final FullscreenHost fullscreenHost;
  public final int index;
  public final AutoPlayController controller;
  public final PlayerLayout playerLayout;
  public final FeedPlayer player;

  public PlayerHolder(BaseActivity activity, int index, AutoPlayController controller) {
    this.activity = activity;
    this.index = index;
    this.controller = controller;
    // A separate instance per holder, not the one controller reaches through EventBus.getDefault().
    this.eventBus = new EventBus();

    // The layout is inflated before the fullscreen controller is built, because that controller
    // takes this view.
    this.playerLayout = (PlayerLayout) ViewUtils.inflate(activity, R.layout.view_feed_player);
    this.player = new FeedPlayer(new TorlaToPlayer());
    player.setCache(new PlayPositionRecorder());
    // The source URL is derived from index, so each holder index gets its own URL.
    player.setSourceUrl(SingleFeedLogger.singleFeedUrl(index));
    this.fullscreenHost = new FullscreenController(this.activity, playerLayout);
  }
}
