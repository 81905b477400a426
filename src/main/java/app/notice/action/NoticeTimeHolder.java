/*
 * Shows the notice's timestamp as text formatted by TimeUtil. The holder's item view is cast to a
 * TextView once, when the views are created.
 */
package app.notice.action;

import android.widget.TextView;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.TimeUtil;
import app.entity.CommentItem;

public class NoticeTimeHolder extends BaseViewHolder<CommentItem> {
    public TextView textView;

    @Override
    public void onInitViews() {
        super.onInitViews();
        this.textView = (TextView) getItemView();
    }

    @Override
    public void bind(CommentItem commentItem, PresenterViewHolder.HolderState holderState) {
        super.bind(commentItem, holderState);
        this.textView.setText(TimeUtil.formatTime(commentItem.getTimestamp()));
    }
}
