/*
 * Shows the notice's tag name as plain text. The holder's item view is cast to a TextView once,
 * when the views are created, so the layout must use a TextView as the root.
 */
package app.notice.action;

import android.widget.TextView;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.entity.CommentItem;

public class NoticeTextHolder extends BaseViewHolder<CommentItem> {
    public TextView textView;

    @Override
    public void onInitViews() {
        super.onInitViews();
        this.textView = (TextView) getItemView();
    }

    @Override
    public void bind(CommentItem commentItem, PresenterViewHolder.HolderState holderState) {
        super.bind(commentItem, holderState);
        this.textView.setText(commentItem.getTagName());
    }
}
