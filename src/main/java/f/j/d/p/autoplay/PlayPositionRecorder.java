/*
 * Caches resume positions per URL in an LRU cache of 66 entries, saving a position only while
 * playback is between its start and its last three seconds.
 */
package f.j.d.p.autoplay;

import app.torlato.Player;
import media.player.feed.PlayCache;

import androidx.collection.LruCache;

import java.util.concurrent.TimeUnit;

public class PlayPositionRecorder implements PlayCache {

  public static final long MIN_RESUME_MS = TimeUnit.SECONDS.toMillis(3);
  public final LruCache<String, Long> positions = new LruCache<>(66);

  @Override
  public void put(String url, long realPosition, Player player) {
    // Example: duration 60000 and current position 58000, which is at least 57000, drops the URL's
    // entry. A current position of 0 returns without touching the cache. A current position of
    // 10000 stores realPosition, not the player's own position.
    long ref = player.getCurrentPosition();
    long duration = player.getDuration();

    //let's make sure it has started and will continue to play.
    if (ref <= 0 || ref >= (duration - MIN_RESUME_MS)) {
      if (ref > 0 && duration > 0) {
        positions.remove(url);
      }
      return;
    }

    positions.put(url, realPosition);
  }

  @Override
  public Long get(String url) {
    return positions.get(url);
  }
}
