/*
 * Click handler set on each cover image: it opens the detail pages for the tapped row, then logs
 * the click with the row's position and item id.
 */
package app.feed.ads.loader;

import android.view.View;

import app.feed.response.DailyRecommend;
import app.search.logging.DailySelectionLogger;

public class DailyRecommendClickListener implements View.OnClickListener {
  public final DailyRecommendViewHolder holder;
  public final DailyRecommend item;

  public DailyRecommendClickListener(DailyRecommendViewHolder holder, DailyRecommend item) {
    this.holder = holder;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    DailyRecommendViewHolder.openDetailPage(holder);
    // The position is read when the click happens, not when the listener was made at bind time.
    DailySelectionLogger.logDailySelectionClick(holder.getPosition(), String.valueOf(item.mId));
  }
}
