/*
 * Shows when a comment was created: on every bind, the comment's creation time is formatted with
 * TimeUtil into the text view found in findViews.
 */
package app.detail.comment.item;

import android.widget.TextView;

import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.DetailComment;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.TimeUtil;

public class CommentTimePresenter extends BaseViewHolder<DetailComment> {
    public TextView timeView;

    @Override
    public void findViews() {
        super.findViews();
        timeView = (TextView) findViewById(R.id.tv_comment_time);
    }

    @Override
    public void onBind(DetailComment data, PresenterViewHolder.HolderState state) {
        super.onBind(data, state);
        timeView.setText(TimeUtil.formatTime(data.comment.mCreatedTime));
    }
}
