/*
 * Handles taps on a whole comment row. A tap starts a reply to the comment; a long press opens an
 * options menu for it and posts an event on the default EventBus. The menu from the last long
 * press is kept in a field so that onUnbind can dismiss it when the row is unbound.
 */
package app.detail.comment.item;

import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.DetailComment;
import com.dalrario.kwik.model.Feed;

import app.activity.BaseActivity;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.ui.drawable.DrawableFactory;
import comment.action.CommentOptionsMenu;
import comment.action.CommentReplyHelper;
import comment.holder.CommentEventStub;
import org.greenrobot.eventbus.EventBus;

public class CommentClickPresenter extends BaseViewHolder<DetailComment> {
    /**
     * Menu from the latest long press; null until the first one, and replaced by each new long
     * press.
     */
    public CommentOptionsMenu actionMenu;

    @Override
    public void onUnbind() {
        super.onUnbind();
        // Dismissing here keeps a menu from staying open for a row that is about to show another
        // comment.
        if (actionMenu != null) {
            actionMenu.dismiss();
        }
    }

    @Override
    public void onBind(DetailComment data, final PresenterViewHolder.HolderState state) {
        super.onBind(data, state);

        // The white background is set once per view, while both listeners below are set on every
        // bind so their lambdas capture the comment being bound now.
        if (isFirstBind()) {
            getView().setBackground(DrawableFactory.createArcDrawableBasic(R.color.color_ffffff, 0));
        }

        // extra 100 holds the feed the comment belongs to
        getView().setOnClickListener(v -> CommentReplyHelper.startReply(getActivity(), getFragment(), data, (Feed) getExtra(100)));
        getView().setOnLongClickListener(v -> {
            actionMenu = new CommentOptionsMenu(data, (Feed) getExtra(100));
            actionMenu.show((BaseActivity) getActivity(), getFragment());
            // broadcast that the comment options were opened
            EventBus.getDefault().post(new CommentEventStub());
            // Returning true marks the long press as consumed, so the view does not also run the
            // click listener for it.
            return true;
        });
    }
}
