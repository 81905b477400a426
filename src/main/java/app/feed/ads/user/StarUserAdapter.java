/*
 * Adapter for the star-user list that serves two row types: type 2 for items carrying a native ad,
 * type 1 for plain recommended users. createItemView and createPresenter switch on the same type
 * number, so each layout is always paired with its matching presenter.
 */
package app.feed.ads.user;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.model.NewRecommendUser;
import com.dalrario.kwik.search.R;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import search.user.item.StarUserItemPresenter;
import app.feed.ads.user.holder.RecommendUserAdViewHolder;
import app.util.ViewUtils;

public class StarUserAdapter extends ItemAdapter<NewRecommendUser> {
    @Override
    public int getItemViewType(int position) {
        // Items carrying a native ad use the ad layout
        if (this.getItems2().get(position).mNativeAd != null) {
            return 2;
        }
        return 1;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // Only type 1 gets the user card layout; every other type falls through to the ad layout,
        // and the same test below picks the ad holder.
        if (viewType == 1) {
            return ViewUtils.inflate(parent, R.layout.list_item_ustar);
        }
        return ViewUtils.inflate(parent, R.layout.item_ad_layout);
    }

    @Override
    public BaseViewHolder<NewRecommendUser> createPresenter(int viewType) {
        if (viewType == 1) {
            return new StarUserItemPresenter();
        }
        return new RecommendUserAdViewHolder();
    }
}
