/*
 * Runs the follow button of the detail page. A click logs, sends a follow request through
 * FollowController and posts CoverEvent 1. UserError events from the default EventBus copy the
 * follow state of a matching user onto the feed and refresh the button. Visibility is recomputed
 * without animation on each bind and with animation on each matching event.
 */
package app.detail.presenter;

import android.text.TextUtils;
import android.view.View;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.PhotoDetailActivity;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.detail.widget.FollowView;
import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.PrePhotoInfo;

import app.detail.photo.FeedUris;
import app.detail.logging.DetailLogger;
import app.detail.cover.state.CoverEvent;
import app.feed.user.FeedUserUtils;
import f.j.d.na.follow.FollowController;
import f.j.d.na.follow.FollowRequest;
import app.data.model.UserError;
import app.util.click.ClickBinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class FollowPresenter extends BaseDetailPresenter {

    public FollowView followView;

    @Override
    public void initViews() {
        super.initViews();

        this.followView = (FollowView) getRootView().findViewById(R.id.iv_detail_follow);
        ClickBinder.bind(followView, view -> onFollowClick());
        // Registered in initViews and unregistered in onDetach, so the subscription follows the
        // view lifecycle rather than each bind.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    public void onFollowClick() {
        DetailFeed feed = getFeed();
        DetailLogger.logFollowClick(feed);
        reportFollowClick(feed);

        DetailPageContext context = getPageContext();
        context.coverStateHolder.postEvent(new CoverEvent(1), true);
    }

    /**
     * A true flag ends with the view invisible. It animates through the view's own animation when
     * requested and the view is on screen. A false flag makes the view visible at once.
     */
    public final void updateFollowVisibility(boolean show, boolean animate) {
        if (show) {
            if (animate && followView.isShown()) {
                followView.setAnimatorListener(new FollowHideListener(this));
                followView.start();
            } else {
                followView.setVisibility(View.INVISIBLE);
            }
        } else {
            followView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserError userError) {
        if (userError.user == null) {
            return;
        }

        DetailFeed feed = getFeed();
        // Users are matched on mId. Events for other users, or events arriving with no current
        // feed, are ignored.
        if (feed != null && TextUtils.equals(feed.getUser().mId, userError.user.mId)) {

            FeedUserUtils.copyFollowState(getFeed().getUser(), userError.user);

            boolean show = shouldShowFollow(getFeed());
            updateFollowVisibility(show, true);
        }
    }

    @Override
    public void bind(DetailFeed feed, DetailPageContext pageContext) {
        super.bind(feed, pageContext);

        boolean show = shouldShowFollow(feed);
        updateFollowVisibility(show, false);
    }

    public final boolean shouldShowFollow(DetailFeed feed) {
        // True only for a logged-in viewer whose feed reports following, so updateFollowVisibility
        // hides the button in that case.
        return Me.getInstance().isLoggedIn() && FeedUserUtils.isFeedFollowing(feed.getFeed());
    }

    public final void reportFollowClick(DetailFeed feed) {
        DetailPageContext context = getPageContext();

        QUser user = FeedUserUtils.convertToQUser(feed.getUser());
        PhotoDetailActivity activity = context.activity;
        PrePhotoInfo prePhotoInfo = activity.getPrePhotoInfo();
        // Referer and prefix fall back to null when the activity has no PrePhotoInfo.
        String referer = prePhotoInfo != null ? prePhotoInfo.getReferer() : null;
        String prefix = prePhotoInfo != null ? prePhotoInfo.prefix : null;
        String expTag = feed.getExpTag();
        // This inverts the feed state. A feed not yet followed gives true, so the source id ends
        // in #follow; a followed feed ends in #unfollow.
        boolean isFollowing = !FeedUserUtils.isFeedFollowing(feed.getFeed());

        FollowRequest request = new FollowRequest(user);
        request.setSource(feed.getCaption());
        request.setSourceId(FeedUris.buildUri(feed, "#" + (isFollowing ? "follow" : "unfollow")));
        request.setPageId(activity.getSubPageId());
        request.setPrefix(prefix);
        request.setSuffix(expTag);
        request.setReferer(referer);
        FollowController controller = new FollowController(activity, user);
        controller.setRequest(request);
        controller.followAfterLogin(14);
    }
}
