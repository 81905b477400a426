/*
 * Resets the feed player's buffering flag, retry count and play-time counters each time a data
 * source is set. It also keeps the buffering flag in step with info codes from the player it
 * listens to.
 */
package media.player.feed;

import app.torlato.DataSource;
import app.torlato.EmptyPlayerListener;
import app.torlato.Player;

public class BufferingListener extends EmptyPlayerListener {

  public final FeedPlayer feedPlayer;
  public final Player player;

  public BufferingListener(FeedPlayer feedPlayer, Player player) {
    this.feedPlayer = feedPlayer;
    this.player = player;
  }

  @Override
  public void onDataSourceSet(DataSource request) {
    super.onDataSourceSet(request);
    FeedPlayer.setBuffering(feedPlayer, false);
    FeedPlayer.setRetryCount(feedPlayer, 0);
    FeedPlayer.setPlayStartTime(feedPlayer, 0);
    FeedPlayer.setAccumulatedPlayTime(feedPlayer, 0);
  }

  @Override
  public void onInfo(int what, int extra) {
    super.onInfo(what, extra);
    switch (what) {
      // buffering start
      case 701:
        FeedPlayer.setBuffering(feedPlayer, true);
        break;
      // buffering end
      case 702:
        FeedPlayer.setBuffering(feedPlayer, false);
        break;
      // The retry count rises on this code only while the player loops. For non-looping playback
      // it stays at the zero written when the data source was set.
      case 10101:
        if (player.isLooping()) {
          FeedPlayer.incrementRetryCount(feedPlayer);
        }
        break;
    }
  }

  @Override
  public boolean isTransferable() {
    return false;
  }
}
