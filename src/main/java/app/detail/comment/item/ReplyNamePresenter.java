/*
 * Shows the name of the user a comment replies to, capped at 80 dp wide on every bind. On the
 * first bind it adds a ReplyNameLayoutListener, which reaches the views, the spacing and the
 * minimum width through the static accessors. That listener narrows the cap further when the name
 * would run into the time text.
 */
package app.detail.comment.item;

import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.DetailComment;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.util.DensityUtils;

public class ReplyNamePresenter extends BaseViewHolder<DetailComment> {
    public final static int spacing = DensityUtils.dpToPx(18);
    public final static int replyNameMaxWidth = DensityUtils.dpToPx(80);
    public final static int minWidth = DensityUtils.dpToPx(30);

    public TextView replyNameView;

    public static int getSpacing() {
        return spacing;
    }

    public static int getMinWidth() {
        return minWidth;
    }

    /**
     * getContentView and getParentView both return the same root view of this row.
     */
    public static View getContentView(ReplyNamePresenter presenter) {
        return presenter.getView();
    }

    public static View getParentView(ReplyNamePresenter presenter) {
        return presenter.getView();
    }

    public static TextView getReplyNameView(ReplyNamePresenter presenter) {
        return presenter.replyNameView;
    }

    @Override
    public void findViews() {
        super.findViews();
        replyNameView = (TextView) findViewById(R.id.tv_comment_reply_name);
    }

    @Override
    public void onBind(DetailComment data, PresenterViewHolder.HolderState state) {
        super.onBind(data, state);

        replyNameView.setText(data.comment.mReplyToUserName);
        // The cap is reset on every bind, so a width narrowed by the layout listener for an
        // earlier comment does not carry over to this one.
        replyNameView.setMaxWidth(replyNameMaxWidth);

        if (isFirstBind()) {
            // Added only on the first bind so each view has one listener; adding one per bind
            // would stack duplicates.
            replyNameView.addOnLayoutChangeListener(new ReplyNameLayoutListener(this));
        }
    }
}
