/*
 * Supplies the rows of the daily recommendation list: each row is inflated from one layout and
 * paired with a new DailyRecommendViewHolder.
 */
package app.feed.ads.loader;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.search.R;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.feed.response.DailyRecommend;
import app.util.ViewUtils;

public class DailyRecommendAdapter extends ItemAdapter<DailyRecommend> {
    @Override
    public BaseViewHolder<DailyRecommend> createPresenter(int type) {
        // The type argument is ignored, so every view type gets the same holder class and layout.
        return new DailyRecommendViewHolder();
    }

    @Override
    public View createItemView(ViewGroup parent, int type) {
        return ViewUtils.inflate(parent, R.layout.list_item_daily_recommend);
    }
}
