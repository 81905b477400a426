/*
 * Shows the header text of a recommend-friends list item: bindViews finds the prompt TextView
 * once, and each onBind copies the item's headerData into it, replacing any text left from an
 * earlier bind.
 */
package pymk.ui;

import android.widget.TextView;

import com.dalrario.kwik.pymk.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.friends.recommend.RecommendFriendsAdapter;

public class FriendsPromptPresenter extends BaseViewHolder<RecommendFriendsAdapter.ViewItem> {

    public TextView promptView;

    @Override
    public void bindViews() {
        super.bindViews();
        promptView = (TextView) getView().findViewById(R.id.friends_prompt);
    }

    @Override
    public void onBind(RecommendFriendsAdapter.ViewItem model, PresenterViewHolder.HolderState state) {
        super.onBind(model, state);
        promptView.setText(model.headerData);
    }
}
