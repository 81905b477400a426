/*
 * Per-download listener, created on each download click, that logs the outcome and writes the
 * feed's download state into FeedStatsInstance, where RingtoneDownloadPresenter.refreshStatus
 * reads it back. The codes are 1 in progress with a percentage, 2 complete and 3 failed.
 */
package app.feed.detail.presenter;

import com.dalrario.kwik.model.Feed;

import app.ringtone.FeedListeners;
import app.ringtone.RingtoneDownloadManager;
import f.j.d.oa.feedstats.FeedStatsInstance;
import app.feed.click.SingleFeedLogger;

public class FeedDownloadListener implements RingtoneDownloadManager.Listener {
    public final RingtoneDownloadPresenter owner;
    public final SingleFeedLogger logger;

    public FeedDownloadListener(RingtoneDownloadPresenter owner, SingleFeedLogger logger) {
        this.owner = owner;
        this.logger = logger;
    }

    @Override
    public void onComplete(Feed feed) {
        logger.logDownloadSuccess();
        FeedStatsInstance.getInstance().recordFeed(feed, 2);
    }

    @Override
    public void onError(Feed feed) {
        logger.logDownloadFailure();
        FeedStatsInstance.getInstance().recordFeed(feed, 3);
    }

    @Override
    public void onProgress(Feed feed, float value) {
        // For example, a value of 0.5 stores state 1 with progress 50.
        FeedStatsInstance.getInstance().recordFeed(feed, 1, (int) (100 * value));
    }

    @Override
    public void onStart(Feed feed) {
        FeedListeners.noop(this, feed);
    }
}
