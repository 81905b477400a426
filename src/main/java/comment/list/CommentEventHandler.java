/*
 * Switches the parent's tabs to tab 0 when a FeedDetail event arrives for this presenter's own
 * host fragment with type 1 and a top-level comment. It listens on the EventBus from onInit until
 * onDestroy and handles events on the main thread.
 */
package comment.list;

import com.dalrario.kwik.model.Feed;

import app.presenter.BasePresenter;
import app.data.model.FeedDetail;
import app.detail.fragment.holder.CommentContext;
import app.fragment.tab.pager.BaseFeedPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentEventHandler extends BasePresenter<Feed, CommentContext> {

    @Override
    public void onInit() {
        super.onInit();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedDetail detail) {
        // The host is matched by reference, and the host's parent fragment must be a
        // BaseFeedPresenter for selectTab.
        if (getHolder() != null && getHolder().host == detail.fragment
                && detail.type == 1 && !detail.comment.isSubComment()) {
            ((BaseFeedPresenter) getHolder().host.getParentFragment()).selectTab(0);
        }
    }
}
