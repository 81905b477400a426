/*
 * Shows the comment author's name in the row's username view, which is looked up once in onCreate.
 */
package app.detail.comment.item;

import android.widget.TextView;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;

import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.DetailComment;

public class CommentUsernamePresenter extends BaseViewHolder<DetailComment> {
    public TextView username;

    @Override
    public void onCreate() {
        super.onCreate();
        username = (TextView) findView(R.id.tv_comment_username);
    }

    @Override
    public void onBind(final DetailComment item, PresenterViewHolder.HolderState state) {
        super.onBind(item, state);
        // Expects item.comment to be non-null, since mAuthorName is read from it without a check.
        username.setText(item.comment.mAuthorName);
    }
}
