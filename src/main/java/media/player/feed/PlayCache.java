package media.player.feed;

import app.torlato.Player;

/**
 * 播放缓存.
 */
public interface PlayCache {

  /**
   * 获取缓存.
   *
   * @param key key
   * @return value
   */
  Long get(String key);

  /**
   * 放入缓存.
   *
   * @param key key
   * @param preloadSize value
   * @param player 原始的player
   */
  void put(String key, long preloadSize, Player player);
}
