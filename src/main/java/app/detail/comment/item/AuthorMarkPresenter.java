/*
 * Shows or hides the author badge on a comment row on every bind, using only the bound comment's
 * fields; findViews must run before onBind so the image view is set.
 */
package app.detail.comment.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.Comment;
import com.dalrario.kwik.model.DetailComment;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;

public class AuthorMarkPresenter extends BaseViewHolder<DetailComment> {

    public ImageView authorMarkView;

    @Override
    public void findViews() {
        super.findViews();
        authorMarkView = (ImageView) findViewById(R.id.iv_comment_author_mark);
    }

    @Override
    public void onBind(DetailComment data, PresenterViewHolder.HolderState state) {
        super.onBind(data, state);

        Comment comment = data.comment;
        // The badge shows only when the comment is not hot and its author id equals the photo
        // owner's id. TextUtils.equals also counts two null ids as equal, so a comment with both
        // ids null shows the badge too.
        if (!comment.mHotState && TextUtils.equals(comment.mAuthorId, comment.mPhotoUserId)) {
            authorMarkView.setVisibility(View.VISIBLE);
        } else {
            authorMarkView.setVisibility(View.GONE);
        }
    }
}
