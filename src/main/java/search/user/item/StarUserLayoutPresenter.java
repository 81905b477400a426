/*
 * Styles the card's outer layout with a white rounded background and makes the whole card open the
 * user's profile. A new ProfileClickListener is set on every bind, so a recycled card always opens
 * the user it now shows.
 */
package search.user.item;

import android.view.ViewGroup;

import com.dalrario.kwik.model.NewRecommendUser;
import com.dalrario.kwik.search.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;

public class StarUserLayoutPresenter extends BaseViewHolder<NewRecommendUser> {
    public static final int PADDING = DensityUtils.dpToPx(8.0f);
    public ViewGroup layoutView;

    @Override
    public void bindViews() {
        super.bindViews();
        layoutView = (ViewGroup) findView(R.id.star_user_layout);
    }

    @Override
    public void bind(NewRecommendUser model, PresenterViewHolder.HolderState state) {
        super.bind(model, state);
        layoutView.setBackgroundDrawable(DrawableFactory.createRoundRectFromColorRes(R.color.color_ffffff, PADDING));
        layoutView.setOnClickListener(new ProfileClickListener(this, model));
    }
}
