/*
 * Connects PageScrollPresenter's page callbacks to the detail page context: the pager view and
 * adapter position come from it, and its page host is the player to start or release. On
 * selection, a feed whose isAd returns true gets a DataSource carrying the feed and a PlayTimes
 * bundle. On release, the player mode records the scroll direction before the player is released.
 */
package app.detail.play;

import android.os.SystemClock;
import android.util.Log;

import app.detail.helpers.FeedStates;
import app.detail.presenter.DetailPageContext;
import app.feed.user.FeedUtils;
import app.torlato.DataSource;
import app.torlato.Player;
import app.rating.RatingTrigger;
import app.log.proto.ClickEvent;
import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.widget.PageRecyclerView;
import media.player.feed.FeedPlayer;
import f.j.d.V.stat.PlayTimes;
import f.j.d.V.stat.VideoStatBuilder;

/**
 * Starts playback when its page gets selected and releases the player when the page is left.
 */

public class VodPageScrollPresenter extends PageScrollPresenter<DetailPageContext> {

    @Override
    public PageRecyclerView getPageView() {
        return getCallerContext().pageRecyclerView;
    }

    @Override
    public int getCurrentPosition() {
        return getCallerContext().getAdapterPosition();
    }

    /**
     * Runs only for this presenter's own page. Rating checks run for every feed. A video feed starts
     * playback through the page host, and any other feed only reports a click statistic.
     */
    @Override
    public void onPageSelected(int position, int prevPosition) {
        DetailFeed feed = (DetailFeed) getModel();
        RatingTrigger.checkUsageSince(getCallerContext().activity, getCallerContext().activity.getCreateTime());
        RatingTrigger.checkEventTrigger(getCallerContext().activity, feed.getPhotoId());
        RatingTrigger.onActionCount(getCallerContext().activity);

        if (feed.isAd()) {
            long loadStartedAt;
            long loadEndedAt;
            int bufferType;

            // When prevPosition is not -1, the scroll direction picks the type: moving forward
            // (for example to 3 from 2) gives 3 and moving back gives 2. The start time comes from
            // System.currentTimeMillis and the end from SystemClock.elapsedRealtime.
            if (prevPosition != -1) {
                if (position > prevPosition) {
                    bufferType = 3;
                } else {
                    bufferType = 2;
                }
                loadStartedAt = System.currentTimeMillis();
                loadEndedAt = SystemClock.elapsedRealtime();
            } else if (FeedStates.matchesType7(feed, getCallerContext().pageLabel)) {
                FeedStates.resetType(getCallerContext().pageLabel);
                bufferType = 5;
                loadStartedAt = getCallerContext().activity.getCreateTime();
                loadEndedAt = getCallerContext().activity.getStartElapsed();
            } else {
                bufferType = 1;
                loadStartedAt = getCallerContext().activity.getCreateTime();
                loadEndedAt = getCallerContext().activity.getStartElapsed();
            }

            // retryCount is always 7, and bufferCount carries the type chosen above.
            PlayTimes logBundle = new PlayTimes();
            logBundle.retryCount = 7;
            logBundle.loadStartTime = loadStartedAt;
            logBundle.loadEndTime = loadEndedAt;
            logBundle.bufferCount = bufferType;

            // The feed and the log bundle reach the player only as extras, under key_feed and
            // key_feed_enter_log_bundle.
            DataSource.DataSourceBuilder builder = new DataSource.DataSourceBuilder("", "");
            builder.putExtra("key_feed", feed.getFeed());
            builder.putExtra("key_feed_enter_log_bundle", logBundle);
            DataSource dataSource = builder.build();
            getCallerContext().pageHost.play(dataSource);
        } else {
            // The click event has type 4, page 7 and the feed's stat params, and it is reported
            // through VideoStatBuilder keyed by photo id with source type 2.
            ClickEvent event = new ClickEvent();
            event.type = 4;
            event.page = 7;
            event.params = FeedUtils.buildStatParams(feed.feed).toString();
            VideoStatBuilder statBuilder = new VideoStatBuilder();
            statBuilder.setSessionId(feed.getPhotoId());
            statBuilder.setSourceType(2);
            statBuilder.setNetworkType(event);
            statBuilder.report();
        }
    }

    @Override
    public void onPageReleased(int position, int prevPosition) {
        Player player = getCallerContext().pageHost;
        int mode;
        // Here position is the new index and prevPosition is this page's old index, so leaving
        // page 4 for 5 gives mode 8 and leaving 5 for 4 gives 7. The mode is applied only to a
        // FeedPlayer, but release runs for any player.
        if (position > prevPosition) {
            mode = 8;
        } else {
            mode = 7;
        }
        if (player instanceof FeedPlayer) {
            ((FeedPlayer) player).setMode(mode);
        }
        player.release();
        Log.i("TorlaToPlayer", "\u300arelease position\u300b:position = " + position + " pre = " + prevPosition);
    }
}
