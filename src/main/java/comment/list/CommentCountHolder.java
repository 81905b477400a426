/*
 * Keeps the first tab of a PagerSlidingTabStrip showing the feed's comment count. After bind it
 * listens on the EventBus for FragmentFeedHolder events, unless the presenter is hidden. It
 * redraws the count on the main thread when an event's feed equals the bound model, and onDestroy
 * stops the listening.
 */
package comment.list;

import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.Feed;

import app.presenter.BasePresenter;
import app.common.ResourceUtils;
import app.detail.fragment.holder.FragmentHolder;
import app.feed.user.FeedUtils;
import app.fragment.tab.pager.strip.DotTextView;
import app.util.CountFormatter;
import comment.holder.FragmentFeedHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentCountHolder extends BasePresenter<Feed, FragmentHolder> {

    public DotTextView countTab;

    @Override
    public void onInit() {
        super.onInit();
        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) getView();
        // Tab 0 is the one whose text shows the count; countTab stays null if the strip returns
        // null for it.
        countTab = (DotTextView) tabStrip.getTabView(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void bind(final Feed model, FragmentHolder context) {
        super.bind(model, context);
        if (!isHidden()) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FragmentFeedHolder holder) {
        // Events for other feeds are dropped, so a holder updates only for its own feed; the match
        // uses Feed.equals.
        if (!getModel().equals(holder.feed)) {
            return;
        }
        updateCommentCount(holder.feed);
    }

    public void updateCommentCount(Feed feed) {
        // The count comes from FeedUtils, is formatted by CountFormatter and is placed into the
        // comment_count string; nothing is drawn while countTab is null.
        int count = FeedUtils.getCommentNum(feed);
        if (countTab != null) {
            String countString = CountFormatter.format(count);
            String text = ResourceUtils.getFormattedString(R.string.comment_count, countString);
            countTab.setText(text);
        }
    }
}
