/*
 * Drives the follow button in a user row. On each bind it hides the button for the signed-in user.
 * For any other user it makes a row click start a follow request through a controller, and it
 * draws either the followed or the unfollowed style. It listens on the default event bus for user
 * error events that match the bound user, copies the follow status from the event into the bound
 * data and redraws. The controller's follow and unfollow callbacks send log events tagged with the
 * source read from the hosting page's arguments.
 */
package follow.list;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.follow.R;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.User;
import com.dalrario.kwik.module.impl.follow.FollowIntentParams;

import app.activity.BaseActivity;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;
import app.data.model.UserError;
import app.feed.user.FeedUserUtils;
import profile.notice.ViewStyler;
import f.j.d.na.follow.FollowController;
import follow.stats.FollowStatLogger;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter for cancel and follow back action
 */
public class FollowButtonPresenter extends BaseViewHolder<QUser> implements FollowController.FollowListener {
    public ImageView followButton;
    /**
     * Read only when this is not a follower list, where it alone decides whether followed users
     * get the mutual icon.
     */
    public boolean mutualFallback;
    /**
     * Selects both where the mutual flag comes from and which event names are logged.
     */
    public boolean isFollowerList;
    /**
     * Corner radius in pixels for the button background, resolved once when the class loads.
     */
    public static final int radius = ResourceUtils.getDimenPx(R.dimen.radius_4);

    public FollowButtonPresenter(boolean isFollower, boolean friendsList) {
        this.isFollowerList = isFollower;
        this.mutualFallback = friendsList;
    }

    @Override
    public void initViews() {
        super.initViews();

        // The default bus throws when an already-registered subscriber registers again, so the
        // check keeps repeated setup from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        followButton = (ImageView) getView().findViewById(R.id.iv_follow);
    }

    @Override
    public void onRelease() {
        // Unregistering before release means the bus keeps no reference to a released holder and
        // stops delivering it events.
        EventBus.getDefault().unregister(this);
        super.onRelease();
    }

    /**
     * 关注用户
     */
    public void requestFollow() {
        // A new controller is made per click and bound to the data current at that moment. This
        // presenter receives its follow and unfollow callbacks.
        FollowController followController = new FollowController((BaseActivity) getActivity(), getData());
        followController.setListener(this);
        followController.followUser();
    }

    /**
     * Visibility must be set before the button is updated, because updateButton copies the
     * button's visibility onto the label.
     */
    public final void refreshState() {
        QUser user = getData();
        updateVisibility(user);
        updateButton(user);
    }

    @Override
    public void onBind(QUser data, PresenterViewHolder.HolderState holderState) {
        super.onBind(data, holderState);

        refreshState();
    }

    public final void updateButton(QUser data) {
        // isRelationSet picks the followed style. In a follower list, isFollowed picks the icon: a
        // followed user with isFollowed true shows the mutual image, otherwise the plain following
        // image.
        boolean isFollowed = data.isRelationSet();
        boolean needMutual;
        if (isFollowerList) {
            needMutual = data.isFollowed();
        } else {
            needMutual = mutualFallback;
        }

        int bgColor;
        TextView followText = getView().findViewById(R.id.follow_text);
        followText.setVisibility(followButton.getVisibility());
        if (isFollowed) {
            bgColor = R.color.color_f5f5f5;
            int imageRes = needMutual ? R.drawable.ic_community_follow_mutually : R.drawable.ic_community_following;
            ViewStyler.setTintedImage(followButton, imageRes);
            followText.setText(R.string.following);
            followText.setTextColor(ResourceUtils.getColorValue(R.color.color_000000_alpha_72));
        } else {
            bgColor = R.color.color_177fe2;
            ViewStyler.setWhiteImage(followButton, R.drawable.ic_community_follow);
            followText.setText(R.string.follow);
            followText.setTextColor(ResourceUtils.getColorValue(R.color.color_ffffff));
        }

        ViewStyler.setImageBackground(followButton, bgColor, radius);
    }

    public final void updateVisibility(QUser data) {
        // Compares against the signed-in user's id. The bound user id must be non-null, since
        // equals is called on it.
        if (data.getUserId().equals(Me.getInstance().getUserId())) {
            // Me
            followButton.setVisibility(View.GONE);
            // Clearing the listener means a listener set on an earlier bind cannot start a follow
            // request for oneself.
            getView().setOnClickListener(null);
        } else {
            followButton.setVisibility(View.VISIBLE);
            getView().setOnClickListener(v -> {
                requestFollow();
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserError event) {
        // Events for other users are ignored. Only a matching id updates the stored relation and
        // redraws, on the main thread as the subscription requires.
        if (event != null && event.user != null
                && TextUtils.equals(event.user.mId, getData().getUserId())) {
            getData().setRelation(FeedUserUtils.getFollowStatus(event.user));
            refreshState();
        }
    }

    @Override
    public void onUnfollowed(QUser user) {
        String event = isFollowerList ? "follower_list_unfollow" : "fans_list_unfollow";
        // The follow parameters come from the hosting page's arguments, and only their source
        // field is logged.
        FollowIntentParams param = getHolderState().getPresenter().getArguments().getParcelable("extra_follow_params");
        FollowStatLogger.logFollowEvent(event, param.source);
    }

    @Override
    public void onFollowed(QUser user) {
        String event = isFollowerList ? "follower_list_follow" : "fans_list_follow";
        FollowIntentParams param = getHolderState().getPresenter().getArguments().getParcelable("extra_follow_params");
        // A follow is logged through logClickEvent, which differs from the unfollow path's
        // logFollowEvent only in the element type number sent.
        FollowStatLogger.logClickEvent(event, param.source);
    }
}
