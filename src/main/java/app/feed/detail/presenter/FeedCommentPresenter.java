/*
 * Scrolls the detail page's nested layout in response to MutableIntValue events posted on the
 * bound player holder's own event bus, not the global one. The presenter subscribes when a player
 * is bound and unsubscribes on release, so events arrive only while a player is attached.
 */
package app.feed.detail.presenter;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.feed.R;
import com.dalrario.kwik.feed.view.FeedNestedParentLayout;

import f.j.d.p.feeditem.FeedItem;
import f.j.d.p.autoplay.AutoPlayPresenter;
import f.j.d.p.autoplay.PlayerHolder;
import app.feed.playstate.MutableIntValue;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedCommentPresenter extends AutoPlayPresenter {
    public FeedNestedParentLayout nestedParent;
    public ViewGroup commentLayout;

    @Override
    public void initViews() {
        super.initViews();
        nestedParent = findView(R.id.nested_parent);
        commentLayout = findView(R.id.comment_layout);
    }

    @Override
    public void release() {
        super.release();
        if (getPlayerHolder() != null) {
            getPlayerHolder().eventBus.unregister(this);
        }
    }

    @Override
    public void bind(FeedItem item, PlayerHolder holder) {
        super.bind(item, holder);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MutableIntValue event) {
        // An event can arrive before initViews has found the views, and without this guard the
        // scroll call would throw.
        if (nestedParent == null) {
            return;
        }
        // Value 1 scrolls to the minimum Y, value 0 scrolls to the maximum Y and reveals the
        // comment layout; any other value is ignored.
        if (event.value == 1) {
            nestedParent.scrollToMinY();
        }
        if (event.value == 0) {
            nestedParent.scrollToMaxY();
            commentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindPlayer(FeedItem feedItem, PlayerHolder holder) {
        super.onBindPlayer(feedItem, holder);
        getPlayerHolder().eventBus.register(this);
    }
}
