/*
 * Drives the follow button beside the author's avatar on the detail page. A click logs the tap,
 * sends a request through FollowController and posts a cover event, but does not change the button
 * itself. Only bind and onEvent call setFollowVisible. onEvent is subscribed on the EventBus for
 * UserError; it copies the follow state onto the feed's user and reapplies the state with
 * animation. When shouldShowFollow is true, the button hides and the container shrinks to zero
 * height over 200 ms, after which the avatar background is cleared. Otherwise the container
 * returns to 43 dp and the background is restored. initViews registers on the bus and onDetach
 * unregisters.
 */
package app.detail.presenter2;

import android.animation.ValueAnimator;
import android.view.View;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.PhotoDetailActivity;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.detail.widget.FollowViewBrazil;
import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.PrePhotoInfo;

import app.detail.cover.state.CoverEvent;
import app.detail.photo.FeedUris;
import app.detail.logging.DetailLogger;
import app.detail.presenter.BaseDetailPresenter;
import app.detail.presenter.DetailPageContext;
import app.feed.user.FeedUserUtils;
import app.common.ResourceUtils;
import app.util.DensityUtils;
import app.util.click.ClickBinder;
import app.data.model.UserError;
import f.j.d.na.follow.FollowController;
import f.j.d.na.follow.FollowRequest;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//头像处关注按钮
public class FollowPresenter extends BaseDetailPresenter {

    /**
     * Has its own animator, which setFollowVisible starts for the animated hide.
     */
    public FollowViewBrazil followView;
    /**
     * Its height is driven through its layout params: HeightUpdateListener writes each frame, and
     * resetContainerHeight restores 43 dp.
     */
    public View followContainer;
    /**
     * Its background is set in initViews and on the not-following path, and cleared by
     * BackgroundResetListener after a collapse.
     */
    public View avatarContainer;

    /**
     * These static accessors let the listener classes in this package reach this presenter's
     * views.
     */
    public static FollowViewBrazil getFollowView(FollowPresenter owner) {
        return owner.followView;
    }

    public static View getFollowContainer(FollowPresenter owner) {
        return owner.followContainer;
    }

    public static View getAvatarContainer(FollowPresenter owner) {
        return owner.avatarContainer;
    }

    @Override
    public void initViews() {
        super.initViews();
        followView = (FollowViewBrazil) getView().findViewById(R.id.iv_detail_follow);
        followContainer = getView().findViewById(R.id.follow_container);
        avatarContainer = getView().findViewById(R.id.layout_avatar_container);


        // Background and 43 dp height are applied before any bind, so the initial state is the
        // expanded one.
        avatarContainer.setBackground(ResourceUtils.getDrawableRes(R.drawable.photo_detail_avatar_background));
        resetContainerHeight();
        // The icon and its container both lead to the same click handler.
        ClickBinder.bindClick(followView, v -> onFollowClick());
        ClickBinder.bindClick(followContainer, v -> onFollowClick());
        // Must be paired with the unregister in onDetach; otherwise the bus keeps this presenter
        // as a subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    //点击关注
    public void onFollowClick() {
        DetailFeed feed = getDetailFeed();
        DetailLogger.logFollowClick(feed);
        reportFollowEvent(feed);

        getPageContext().coverStateHolder.postEvent(new CoverEvent(1), true);
    }

    public static void collapseFollowContainer(FollowPresenter owner) {
        owner.animateCollapse();
    }

    public final void animateCollapse() {
        // Animates from the container's current height down to zero over 200 ms. Each frame's int
        // goes to HeightUpdateListener, and the end clears the avatar background.
        ValueAnimator animator = ValueAnimator.ofInt(followContainer.getHeight(), 0);
        animator.setDuration(200L);
        animator.addUpdateListener(new HeightUpdateListener(this));
        animator.addListener(new BackgroundResetListener(this));
        animator.start();
    }

    public final void resetContainerHeight() {
        // Converts 43 dp to pixels and writes it to the layout params; requestLayout applies the
        // new height.
        followContainer.getLayoutParams().height = DensityUtils.dpToPx(43);
        followContainer.requestLayout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserError error) {
        // Acts only on events about this feed's user. A null event user, no bound feed, or a
        // different user is ignored.
        if (error.user != null && getDetailFeed() != null && Objects.equals(getDetailFeed().getUser(), error.user)) {
            // The copy must happen before shouldShowFollow runs, because that method reads the
            // updated user.
            FeedUserUtils.copyFollowState(getDetailFeed().getUser(), error.user);
            // Passing true for isByClick lets the button play its own hide animation if it is on
            // screen.
            setFollowVisible(shouldShowFollow(getDetailFeed()), true);
        }
    }

    //具体应该显示还是隐藏
    public final void setFollowVisible(boolean isFollowing, boolean isByClick) {
        if (isFollowing) {
            // On the animated path, the view's animator plays first and its listener then hides
            // the view and collapses the container. A view that is not shown takes the immediate
            // path.
            if (isByClick && followView.isShown()) {
                followView.setAnimatorListener(new FollowHideAnimatorListener(this));
                followView.start();
            }
            else {
                followView.setVisibility(View.INVISIBLE);
                animateCollapse();
            }
        }
        else {
            // Not following, or logged out: the button, the 43 dp height and the avatar background
            // are all restored at once, with no animation.
            followView.setVisibility(View.VISIBLE);
            resetContainerHeight();
            avatarContainer.setBackground(ResourceUtils.getDrawableRes(R.drawable.photo_detail_avatar_background));
        }
    }

    //页面显示时默认状态
    @Override
    public void bind(DetailFeed detailFeed, DetailPageContext params) {
        super.bind(detailFeed, params);
        // Passing false for isByClick means a followed author seen on bind gets the container
        // collapse but no button animation.
        setFollowVisible(shouldShowFollow(detailFeed), false);
    }

    public final void reportFollowEvent(DetailFeed detailFeed) {
        QUser from = FeedUserUtils.convertToQUser(detailFeed.getUser());
        PhotoDetailActivity activity = getPageContext().activity;
        PrePhotoInfo prePhotoInfo = activity.getPrePhotoInfo();

        // Referer and prefix stay null when the activity has no PrePhotoInfo.
        String referer = prePhotoInfo != null ? prePhotoInfo.getReferer() : null;
        String prefix = prePhotoInfo != null ? prePhotoInfo.prefix : null;
        boolean shouldFollow = !FeedUserUtils.isFeedFollowing(detailFeed.getFeed());
        // Example: a feed not yet followed gives "#follow", which FeedUris.buildUri combines with
        // the feed to form the source id.
        String clickArea = "#" + (shouldFollow ? "follow" : "unfollow");
        FollowRequest followRequest = new FollowRequest(from);
        followRequest.setSource(detailFeed.getCaption());
        followRequest.setSourceId(FeedUris.buildUri(detailFeed, clickArea));
        followRequest.setPageId(activity.getSubPageId());
        followRequest.setPrefix(prefix);
        followRequest.setSuffix(detailFeed.getExpTag());
        followRequest.setReferer(referer);
        FollowController followController = new FollowController(activity, from);
        followController.setRequest(followRequest);
        followController.followAfterLogin(14);
    }

    public final boolean shouldShowFollow(DetailFeed detailFeed) {
        // True only when the viewer is logged in and the feed's user is already followed, so a
        // logged-out viewer always gets the visible button.
        return Me.getInstance().isLoggedIn() && FeedUserUtils.isFeedFollowing(detailFeed.getFeed());
    }

}
