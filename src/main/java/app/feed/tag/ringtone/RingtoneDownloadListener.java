/*
 * Records one download request's progress into FeedStatsInstance and logs its outcome. It writes
 * state 1 with a percent while running, 2 on completion and 3 on error. It never touches its
 * presenter field: the card reads these states through refreshState, and live updates come from
 * DownloadStateListener.
 */
package app.feed.tag.ringtone;

import com.dalrario.kwik.model.Feed;

import app.ringtone.RingtoneDownloadManager;
import f.j.d.oa.feedstats.FeedStatsInstance;
import app.feed.tag.log.FeedEventLogger;

public class RingtoneDownloadListener implements RingtoneDownloadManager.Listener {
  public final DownloadPresenter presenter;

  public RingtoneDownloadListener(DownloadPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onStart(Feed item) {
  }

  @Override
  public void onProgress(Feed item, float progress) {
    // Progress is stored as a truncated percent; 0.999 gives 99.
    FeedStatsInstance.getInstance().recordFeed(item, 1, (int) (progress * 100));
  }

  @Override
  public void onComplete(Feed item) {
    FeedEventLogger.logDownloadSuccess(item);
    // The event is logged before the state is recorded, as in onError.
    FeedStatsInstance.getInstance().recordFeed(item, 2);
  }

  @Override
  public void onError(Feed item) {
    FeedEventLogger.logDownloadFailed(item);
    FeedStatsInstance.getInstance().recordFeed(item, 3);
  }
}
