/*
 * Shows a label with the reply count, such as "3" followed by the plural reply string, or hides
 * the label when the comment has no replies.
 */
package app.detail.comment.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.DetailComment;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;

public class ReplyCountPresenter extends BaseViewHolder<DetailComment> {
    public TextView replyCountView;

    @Override
    public void findViews() {
        super.findViews();
        replyCountView = (TextView) findViewById(R.id.tv_comment_reply_count);
    }

    @Override
    public void onBind(DetailComment data, PresenterViewHolder.HolderState state) {
        super.onBind(data, state);

        // getReplyCountText is called twice, once for the test and once for the text, and both
        // calls give the same result for the same comment.
        if (TextUtils.isEmpty(getReplyCountText(data))) {
            replyCountView.setVisibility(View.GONE);
        } else {
            replyCountView.setVisibility(View.VISIBLE);
            replyCountView.setText(getReplyCountText(data));
        }
    }

    /**
     * Returns null for a count of zero or below, which TextUtils.isEmpty treats as empty. Example:
     * a count of 1 gives "1 " plus the singular string, and a count of 4 gives "4 " plus the
     * plural string.
     */
    public final String getReplyCountText(final DetailComment themeDetailComment) {
        if (themeDetailComment.comment.mReplyCount == 1) {
            return themeDetailComment.comment.mReplyCount + " " + ResourceUtils.getFormattedString(R.string.comment_one_reply);
        } else if (themeDetailComment.comment.mReplyCount > 1) {
            return themeDetailComment.comment.mReplyCount + " " + ResourceUtils.getFormattedString(R.string.comment_more_replies);
        } else {
            return null;
        }
    }
}
