/*
 * Records one ringtone-setting request's states into FeedStatsAltInstance and logs its outcome. It
 * writes 1 while running, 2 on success, 0 on cancel and 3 on error. The presenter field is never
 * used: cards read these states through refreshState.
 */
package app.feed.tag.ringtone;

import android.util.Log;

import com.dalrario.kwik.model.Feed;

import app.ringtone.RingtoneSettingManager;
import f.j.d.oa.feedstats.FeedStatsAltInstance;
import f.j.d.oa.feedstats.ProgressValue;
import app.feed.tag.log.FeedEventLogger;

import java.util.Map;

public class RingtoneSetListener implements RingtoneSettingManager.Listener {
  public final RingtonePresenter presenter;

  public RingtoneSetListener(RingtonePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onSuccess(Feed item) {
    // After this loop and the recordFeed call, the feed just set is the only recorded entry marked
    // done.
    Map<String, ProgressValue> stats = FeedStatsAltInstance.getInstance().getStatsByFeed();
    // reset every recorded state to idle before marking this feed
    for (Map.Entry<String, ProgressValue> entry : stats.entrySet()) {
      entry.getValue().setPrimary(0);
    }
    FeedStatsAltInstance.getInstance().recordFeed(item, 2);
    FeedEventLogger.logRingtoneSuccess(item);
  }

  @Override
  public void onProgress(Feed item, float progress) {
    // The fraction becomes a truncated percent before it is logged and stored; 0.5 gives 50.
    int percent = (int) (progress * 100);
    Log.i("pro", "onSetRingtoneProgress: " + percent);
    FeedStatsAltInstance.getInstance().recordFeed(item, 1, percent);
  }

  @Override
  public void onCancel(Feed item) {
    FeedEventLogger.logRingtoneCancel(item);
    // A cancel records 0, which refreshState shows as idle.
    FeedStatsAltInstance.getInstance().recordFeed(item, 0);
  }

  @Override
  public void onError(Feed item) {
    FeedEventLogger.logRingtoneFailed(item);
    FeedStatsAltInstance.getInstance().recordFeed(item, 3);
  }

  @Override
  public void onComplete(Feed item) {
    // Completion records state 1 with no percent, so the card still counts as in progress until
    // onSuccess records 2.
    FeedStatsAltInstance.getInstance().recordFeed(item, 1);
  }
}
