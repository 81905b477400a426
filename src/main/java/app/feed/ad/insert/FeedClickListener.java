/*
 * Click handler for a daily selection cover. It posts a FeedSelectedEvent with the item id on the
 * default EventBus, opens the detail page through the holder, and then logs the click.
 */
package app.feed.ad.insert;

import android.view.View;

import app.feed.log2.HomePageGuideTracker;
import app.feed.response.DailyRecommend;
import org.greenrobot.eventbus.EventBus;

public class FeedClickListener implements View.OnClickListener {
    public final DailySelectionViewHolder holder;
    public final DailyRecommend feed;

    public FeedClickListener(DailySelectionViewHolder holder, DailyRecommend feed) {
        this.holder = holder;
        this.feed = feed;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new FeedSelectedEvent(feed.mId));
        DailySelectionViewHolder.openDetailFrom(holder);
        // The position is read at click time, after the detail activity has been requested.
        HomePageGuideTracker.trackFeaturedItemClick(holder.getPosition(), String.valueOf(feed.mId));
    }
}
