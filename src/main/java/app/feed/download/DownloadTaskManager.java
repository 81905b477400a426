/*
 * Keeps one download task per feed and rate in a process-wide map and starts it on toggle. The
 * first toggle creates and registers the task, later toggles start the same task again, and
 * removeTask drops it from the map. A null rate is resolved through RateSelector, so the default
 * rate and an explicit rate of the same type share one entry.
 */
package app.feed.download;

import com.dalrario.kwik.model.Feed;

import app.feed.user.FeedUtils;

import java.util.concurrent.ConcurrentHashMap;

public final class DownloadTaskManager {
  public static final DownloadTaskManager instance = new DownloadTaskManager();

  public static DownloadTaskManager getInstance() {
    return instance;
  }

  public ConcurrentHashMap<String, VideoDownloadTask> tasks = new ConcurrentHashMap<>();

  public void toggleDefault(Feed feed) {
    toggle(feed, null);
  }

  public void toggle(Feed feed, DownloadRate rate) {
    if (feed == null) {
      return;
    }
    if (containsTask(feed, rate)) {
      VideoDownloadTask task = getTask(feed, rate);
      task.start();
    } else {
      register(feed, rate);
      getTask(feed, rate).start();
    }
  }

  public final boolean containsTask(Feed feed, DownloadRate rate) {
    return tasks.containsKey(buildKey(feed, rate));
  }

  public final void register(Feed feed, DownloadRate rate) {
    // put replaces any task already stored under the same key.
    tasks.put(buildKey(feed, rate), createTask(feed, rate));
  }

  public final String buildKey(Feed feed, DownloadRate rate) {
    DownloadRate realRate = rate;
    if (realRate == null) {
      realRate = RateSelector.selectRate(feed);
    }
    // The key is the photo id followed by the type number, e.g. photo id "abc" with type 5 gives
    // "abc5".
    return FeedUtils.getPhotoId(feed) + realRate.type;
  }

  public final VideoDownloadTask getTask(Feed feed, DownloadRate rate) {
    String key = buildKey(feed, rate);
    return tasks.get(key);
  }

  public final VideoDownloadTask createTask(Feed feed, DownloadRate rate) {
    // A null rate uses the one-argument constructor, which selects the rate again from the feed.
    if (rate == null) {
      return new VideoDownloadTask(feed);
    }
    return new VideoDownloadTask(feed, rate);
  }

  public void removeTask(Feed feed, DownloadRate rate) {
    String key = buildKey(feed, rate);
    tasks.remove(key);
  }
}
