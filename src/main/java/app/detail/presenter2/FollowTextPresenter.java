/*
 * Shows a text follow button on the detail page. bind styles it as either "following" or "+follow"
 * based on shouldShowFollow. A click logs the tap, sends a request through FollowController and
 * posts a cover event. onEvent is subscribed on the EventBus for UserError; it copies the new
 * follow state onto the feed's user and restyles the button. When the user is now followed, it
 * also schedules HideFollowTextRunnable to remove the button after 2000 ms. pendingHide holds that
 * scheduled runnable so that a later event or a rebind can cancel it.
 */
package app.detail.presenter2;

import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.PhotoDetailActivity;
import com.dalrario.kwik.detail.R;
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
import app.ui.drawable.DrawableFactory;
import app.util.HandlerUtils;
import app.util.click.ClickBinder;
import app.data.model.UserError;
import f.j.d.na.follow.FollowController;
import f.j.d.na.follow.FollowRequest;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//关注文字按钮
public class FollowTextPresenter extends BaseDetailPresenter {

    /**
     * Looked up with the same view id that FollowPresenter uses for its icon, but cast to a
     * TextView here.
     */
    public TextView followText;

    /**
     * At most one delayed hide is pending at a time. This is null when none is scheduled, and only
     * onEvent assigns it.
     */
    private Runnable pendingHide;

    public static TextView getFollowText(FollowTextPresenter owner) {
        return owner.followText;
    }

    @Override
    public void initViews() {
        super.initViews();
        followText = (TextView) getView().findViewById(R.id.iv_detail_follow);
        ClickBinder.bindClick(followText, v -> onFollowClick());
        // Must be paired with the unregister in onDetach so the bus drops this presenter.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserError error) {
        // Acts only on events about this feed's user; any other event is ignored.
        if (error.user != null && getDetailFeed() != null && Objects.equals(getDetailFeed().getUser(), error.user)) {
            FeedUserUtils.copyFollowState(getDetailFeed().getUser(), error.user);
            // Restyles at once to the new state, before deciding whether to schedule a hide.
            setFollowState(shouldShowFollow(getDetailFeed()));

            // Cancels an earlier hide so that an old timer cannot remove the button after the
            // state has changed again.
            if (pendingHide != null) {
                followText.removeCallbacks(pendingHide);
                pendingHide = null;
            }
            // Only a followed state schedules the hide. Example: a follow event at time t shows
            // "following" and removes the view at t + 2000 ms, unless another event or a bind
            // cancels it first.
            if (shouldShowFollow(getDetailFeed())) {
                pendingHide = new HideFollowTextRunnable(this);
                followText.postDelayed(pendingHide, 2000L);
            }
        }
    }

    public final void reportFollowEvent(DetailFeed detailFeed) {
        QUser from = FeedUserUtils.convertToQUser(detailFeed.getUser());
        PhotoDetailActivity activity = getPageContext().activity;
        PrePhotoInfo prePhotoInfo = activity.getPrePhotoInfo();

        String referer = prePhotoInfo != null ? prePhotoInfo.getReferer() : null;
        String prefix = prePhotoInfo != null ? prePhotoInfo.prefix : null;
        // Only selects the "#follow" or "#unfollow" suffix of the source id; the request itself is
        // built the same way in both cases.
        boolean shouldFollow = !FeedUserUtils.isFeedFollowing(detailFeed.getFeed());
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

    //显示关注
    @Override
    public void bind(DetailFeed detailFeed, DetailPageContext params) {
        super.bind(detailFeed, params);
        // Cancels a hide still pending from earlier so it cannot remove the newly bound button.
        followText.removeCallbacks(pendingHide);
        setFollowState(shouldShowFollow(detailFeed));
    }

    public final boolean shouldShowFollow(DetailFeed detailFeed) {
        return Me.getInstance().isLoggedIn() && FeedUserUtils.isFeedFollowing(detailFeed.getFeed());
    }


    //根据关注状态设置按钮文字和样式
    public final void setFollowState(boolean isFollowing) {
        // Both branches end with the view VISIBLE, so a button removed by HideFollowTextRunnable
        // returns on the next call. The followed style uses a grey arc background, and the
        // unfollowed style uses "+" plus the follow label on an orange arc.
        if (isFollowing) {
            followText.setVisibility(View.VISIBLE);
            followText.setText(ResourceUtils.getFormattedString(R.string.following, new Object[0]));
            followText.setTextColor(ResourceUtils.getColorValue(R.color.color_000000_alpha_32));
            followText.setBackground(DrawableFactory.createArcDrawableBasic(R.color.color_c3c3c3, 56));
        }
        else {
            followText.setText("+" + ResourceUtils.getFormattedString(R.string.follow, new Object[0]));
            followText.setTextColor(ResourceUtils.getColorValue(R.color.color_000000));
            followText.setBackground(DrawableFactory.createArcDrawableBasic(R.color.color_ff8000, 56));
            followText.setVisibility(View.VISIBLE);
        }
    }
}
