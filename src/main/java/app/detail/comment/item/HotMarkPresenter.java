/*
 * Shows the hot badge on a comment row when the comment's hot flag is set and hides it otherwise,
 * on every bind. AuthorMarkPresenter hides its badge whenever this flag is set, so a row never
 * shows both badges.
 */
package app.detail.comment.item;

import android.view.View;
import android.widget.ImageView;

import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.DetailComment;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;

public class HotMarkPresenter extends BaseViewHolder<DetailComment> {

    public ImageView hotMarkView;

    @Override
    public void findViews() {
        super.findViews();
        hotMarkView = (ImageView) findViewById(R.id.iv_comment_hot_mark);
    }

    @Override
    public void onBind(DetailComment data, PresenterViewHolder.HolderState state) {
        super.onBind(data, state);

        if (data.comment.mHotState) {
            hotMarkView.setVisibility(View.VISIBLE);
        } else {
            hotMarkView.setVisibility(View.GONE);
        }
    }
}
