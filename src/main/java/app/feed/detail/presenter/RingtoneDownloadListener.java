/*
 * Records each stage of setting a feed as the ringtone into FeedStatsAltInstance, and logs cancel,
 * success and failure. The codes written are 0 cancelled, 1 in progress, 2 succeeded and 3 failed.
 * Completion stores 1 without a percentage, while progress stores 1 with one.
 */
package app.feed.detail.presenter;

import android.util.Log;

import com.dalrario.kwik.model.Feed;

import app.ringtone.RingtoneSettingManager;
import f.j.d.oa.feedstats.FeedStatsAltInstance;
import f.j.d.oa.feedstats.ProgressValue;
import app.feed.click.SingleFeedLogger;

import java.util.Map;

public class RingtoneDownloadListener implements RingtoneSettingManager.Listener {
    public final RingtonePresenter owner;
    public final SingleFeedLogger logger;

    public RingtoneDownloadListener(RingtonePresenter owner, SingleFeedLogger logger) {
        this.owner = owner;
        this.logger = logger;
    }

    @Override
    public void onComplete(Feed feed) {
        FeedStatsAltInstance.getInstance().recordFeed(feed, 1);
    }

    @Override
    public void onCancel(Feed feed) {
        logger.logRingtoneCancel();
        FeedStatsAltInstance.getInstance().recordFeed(feed, 0);
    }

    @Override
    public void onSuccess(Feed feed) {
        // Only one feed can hold the ringtone, so every other entry is reset first.
        for (Map.Entry<String, ProgressValue> entry : FeedStatsAltInstance.getInstance().getStatsByFeed().entrySet()) {
            // Resetting to 0 puts every other feed in the same state that onCancel records.
            entry.getValue().setPrimary(0);
        }
        FeedStatsAltInstance.getInstance().recordFeed(feed, 2);
        logger.logRingtoneSuccess();
    }

    @Override
    public void onError(Feed feed) {
        logger.logRingtoneFailure();
        FeedStatsAltInstance.getInstance().recordFeed(feed, 3);
    }

    @Override
    public void onProgress(Feed feed, float value) {
        // The fraction is truncated, so 0.375 becomes 37.
        int progress = (int) (100 * value);
        Log.i("pro", "onSetRingtoneProgress: " + progress);
        FeedStatsAltInstance.getInstance().recordFeed(feed, 1, progress);
    }
}
