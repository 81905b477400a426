/*
 * Fresco controller listener that logs a daily selection show once a row's cover image has been
 * set; a new one is made on every bind.
 */
package app.feed.ads.loader;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;

import app.feed.response.DailyRecommend;
import app.search.logging.DailySelectionLogger;

public class DailyRecommendImageListener extends BaseControllerListener {
  public final DailyRecommendViewHolder holder;

  public final DailyRecommend item;

  public DailyRecommendImageListener(DailyRecommendViewHolder holder, DailyRecommend item) {
    this.holder = holder;
    this.item = item;
  }

  @Override
  public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
    super.onFinalImageSet(id, imageInfo, animatable);
    // Only this callback is overridden, so a load that fails or never completes logs no show; the
    // position is read from the holder at callback time.
    DailySelectionLogger.logDailySelectionShow(holder.getPosition(), String.valueOf(item.mId));
  }
}
