/*
 * Shows the user's photo count in a rounded pill: bind formats mOwnerCount.mPhoto into the
 * tag_result_number string and sets the pill's background and text color on each bind. mUser and
 * mOwnerCount must be non-null, since their fields are read without checks.
 */
package search.user.item;

import android.widget.TextView;

import com.dalrario.kwik.model.NewRecommendUser;
import com.dalrario.kwik.search.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;
import app.ui.drawable.DrawableFactory;

public class StarNumPresenter extends BaseViewHolder<NewRecommendUser> {
    public TextView numView;

    @Override
    public void bindViews() {
        super.bindViews();
        numView = (TextView) findView(R.id.star_num);
    }

    @Override
    public void bind(NewRecommendUser model, PresenterViewHolder.HolderState state) {
        super.bind(model, state);
        numView.setText(ResourceUtils.getFormattedString(R.string.tag_result_number, model.mUser.mOwnerCount.mPhoto));
        numView.setBackgroundDrawable(DrawableFactory.createRoundRectFromColorRes(R.color.color_eefaff, 50));
        numView.setTextColor(ResourceUtils.getColorValue(R.color.color_6fb8f0));
    }
}
