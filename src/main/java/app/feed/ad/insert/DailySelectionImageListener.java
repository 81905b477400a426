/*
 * Fresco controller listener that logs a featured-item impression once a daily selection cover
 * image has finished loading, using the holder's position and the item's id.
 */
package app.feed.ad.insert;

import android.graphics.drawable.Animatable;

import app.feed.log2.HomePageGuideTracker;
import app.feed.response.DailyRecommend;
import com.facebook.drawee.controller.BaseControllerListener;

public class DailySelectionImageListener extends BaseControllerListener {
    public final DailySelectionViewHolder holder;
    public final DailyRecommend feed;

    public DailySelectionImageListener(DailySelectionViewHolder holder, DailyRecommend feed) {
        this.holder = holder;
        this.feed = feed;
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        super.onFinalImageSet(id, imageInfo, animatable);
        // This runs every time a final image is set, and the position is read at that moment
        // rather than at bind time.
        HomePageGuideTracker.trackFeaturedItemShow(holder.getPosition(), String.valueOf(feed.mId));
    }
}
