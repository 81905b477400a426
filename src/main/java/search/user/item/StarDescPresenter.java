/*
 * Shows the star's recommendation text in a rounded badge, or hides the view when there is none.
 * bindViews finds the view once, and bind sets visibility on both branches so a recycled row never
 * keeps the text or badge of its previous user.
 */
package search.user.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.model.NewRecommendUser;
import com.dalrario.kwik.search.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;
import app.ui.drawable.DrawableFactory;

public class StarDescPresenter extends BaseViewHolder<NewRecommendUser> {
    public TextView descView;

    @Override
    public void bindViews() {
        super.bindViews();
        descView = (TextView) findView(R.id.star_desc);
    }

    @Override
    public void bind(NewRecommendUser model, PresenterViewHolder.HolderState state) {
        super.bind(model, state);
        // TextUtils.isEmpty treats null and the empty string alike, so both hide the badge; mUser
        // and mRecommend themselves must be non-null.
        if (!TextUtils.isEmpty(model.mUser.mRecommend.mStarText)) {
            descView.setVisibility(View.VISIBLE);
            descView.setBackgroundDrawable(DrawableFactory.createRoundRectFromColorRes(R.color.color_fff8f0, 50));
            descView.setTextColor(ResourceUtils.getColorValue(R.color.color_f6a048));
            descView.setText(model.mUser.mRecommend.mStarText);
        } else {
            descView.setVisibility(View.GONE);
        }
    }
}
