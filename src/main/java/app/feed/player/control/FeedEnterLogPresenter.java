/*
 * Skips image feeds. For every other item, it starts playback on bind by handing the player a
 * DataSource that carries the feed and a PlayTimes record as extras under "key_feed" and
 * "key_feed_enter_log_bundle".
 */
package app.feed.player.control;

import android.os.SystemClock;

import f.j.d.p.autoplay.PlayerHolder;
import f.j.d.p.feeditem.FeedItem;
import app.feed.user.FeedUtils;
import app.presenter.BasePresenter;
import app.torlato.DataSource;
import f.j.d.V.stat.PlayTimes;

public class FeedEnterLogPresenter extends BasePresenter<FeedItem, PlayerHolder> {
    @Override
    public void bind(FeedItem target, PlayerHolder context) {
        super.bind(target, context);

        if (FeedUtils.isImageType(target.feed)) {
            return;
        }

        // The record holds the item's position, the wall-clock time, the time since boot and a
        // buffer count of 1. It travels with the source and is not logged here.
        PlayTimes enterLog = new PlayTimes();
        enterLog.retryCount = target.position;
        enterLog.loadStartTime = System.currentTimeMillis();
        enterLog.loadEndTime = SystemClock.elapsedRealtime();
        enterLog.bufferCount = 1;
        DataSource.DataSourceBuilder builder = new DataSource.DataSourceBuilder("", "");
        builder.putExtra("key_feed", target.feed);
        builder.putExtra(("key_feed_enter_log_bundle"), enterLog);

        DataSource source = builder.build();
        getCallerContext().player.play(source);
    }
}
