/*
 * Puts the recommended user's name into the card's name view; the view is looked up once in
 * bindViews, and the text is set again on every bind so recycled rows show the current user.
 */
package search.user.item;

import android.widget.TextView;

import com.dalrario.kwik.model.NewRecommendUser;
import com.dalrario.kwik.search.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;

public class StarNamePresenter extends BaseViewHolder<NewRecommendUser> {
    public TextView nameView;

    @Override
    public void bindViews() {
        super.bindViews();
        nameView = (TextView) findView(R.id.star_name);
    }

    @Override
    public void bind(NewRecommendUser model, PresenterViewHolder.HolderState state) {
        super.bind(model, state);
        nameView.setText(model.mUser.mName);
    }
}
