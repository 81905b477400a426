/*
 * Adapter for daily selection items. Every item view is inflated from the daily selection layout
 * and is paired with a DailySelectionViewHolder.
 */
package app.feed.ad.insert;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.homepage.R;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.feed.response.DailyRecommend;
import app.util.ViewUtils;

public class DailySelectionAdapter extends ItemAdapter<DailyRecommend> {
    @Override
    public BaseViewHolder<DailyRecommend> createPresenter(int viewType) {
        // viewType is ignored here, so every item gets the same holder type.
        return new DailySelectionViewHolder();
    }

    @Override
    public View createItemView(ViewGroup viewGroup, int viewType) {
        return ViewUtils.inflate(viewGroup, R.layout.daily_selection_item);
    }
}
