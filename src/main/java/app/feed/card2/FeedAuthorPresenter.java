/*
 * Binds the author row of a feed card (name, avatar, follow label and separator dot) and keeps the
 * follow label in step with follow changes. initViews looks up the views and registers with the
 * default EventBus; onDestroy unregisters. onBind fills the views from the model's user, sends
 * name and avatar taps to openProfile and follow-label taps to showMoreDialog, then hides the
 * label and dot when the author is the signed-in user. A UserError event for the same user id
 * copies its follow state into the model's user and redraws the label, while the FollowController
 * callbacks only log with the card position. initViews must run before onBind, which uses the
 * views it finds.
 */
package app.feed.card2;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.profile.ProfileModuleBridge;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.AvatarRingHelper;
import app.common.ResourceUtils;
import app.activity.BaseActivity;
import app.data.model.UserError;
import app.feed.stats.FeedLogger;
import app.feed.user.FeedUserUtils;
import app.proxy.ProxyRegistry;
import f.j.d.na.follow.FollowController;
import app.ui.color.ColorStateUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class FeedAuthorPresenter extends BaseViewHolder<Feed> implements FollowController.FollowListener {

    public TextView nameView;
    public KwaiImageView avatarView;
    public TextView followView;
    public TextView nameDotView;

    @Override
    public void initViews() {
        super.initViews();
        // The isRegistered check keeps a repeated initViews from registering twice, which EventBus
        // rejects by throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        nameView = (TextView) findView(R.id.feed_name);
        avatarView = (KwaiImageView) findView(R.id.avatar);
        followView = (TextView) findView(R.id.feed_follow_text);
        nameDotView = (TextView) findView(R.id.feed_name_dot);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Converts the feed's user to a QUser and gives it to a new FollowController, with this
     * presenter as listener so onFollowed or onUnfollowed logs the outcome; the cast requires the
     * host activity to be a BaseActivity.
     */
    public void showMoreDialog() {
        QUser user = FeedUserUtils.convertToQUser(getModel().mUser);
        FollowController followController = new FollowController((BaseActivity) getActivity(), user);
        followController.setListener(this);
        followController.followUser();
    }

    /**
     * The card position is the extra stored under key 1, unboxed from Integer.
     */
    public int getPosition() {
        return (Integer) getExtra(1);
    }

    public final boolean isSelf() {
        // Equality here is whatever Me and QUser define between the signed-in user and a user
        // converted from the feed.
        return Me.getInstance().equals(FeedUserUtils.convertToQUser(getModel().mUser));
    }

    public void openProfile() {
        FeedLogger.logProfileClick(getPosition(), getModel());
        Intent intent = ProxyRegistry.get(ProfileModuleBridge.class).buildProfileIntent(FeedUserUtils.convertToQUser(getModel().mUser));
        // The profile intent comes from the ProfileModuleBridge in ProxyRegistry, and it is
        // started through the holder state's presenter rather than the activity directly.
        getState().getPresenter().startActivity(intent);
    }

    public final void showFollowingState() {
        followView.setText(ResourceUtils.getFormattedString(R.string.following));
        followView.setTextColor(ColorStateUtils.loadStateList(R.color.color_000000_alpha_54));
    }

    public final void showFollowState() {
        followView.setText("+" + ResourceUtils.getFormattedString(R.string.follow));
        followView.setTextColor(ColorStateUtils.loadStateList(R.color.color_ff8000));
    }

    public void refreshFollowState() {
        // The label is chosen from the model's current follow state, so any change written into
        // mUser needs this call afterwards to show.
        if (FeedUserUtils.isFeedFollowing(getModel())) {
            showFollowingState();
        } else {
            showFollowState();
        }
    }

    @Override
    public void onBind(Feed model, PresenterViewHolder.HolderState state) {
        super.onBind(model, state);

        nameView.setText(getModel().mUser.mName);
        nameView.setTextColor(ColorStateUtils.loadStateList(R.color.color_000000_alpha_54));
        nameView.setOnClickListener((view) -> openProfile());
        followView.setOnClickListener((view) -> showMoreDialog());

        avatarView.setUserAvatar(getModel().mUser, 90);
        avatarView.setOnClickListener((view) -> openProfile());

        refreshFollowState();

        // The follow label text is set by refreshFollowState even for the user's own feed; only
        // its visibility hides it.
        if (isSelf()) {
            nameDotView.setVisibility(View.GONE);
            followView.setVisibility(View.GONE);
        } else {
            nameDotView.setVisibility(View.VISIBLE);
            followView.setVisibility(View.VISIBLE);
        }

        AvatarRingHelper.addAvatarRing(avatarView, model.mUser.mGrade);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserError event) {
        // Events are matched by user id, so updates about other users are ignored; the state is
        // copied into the model before the refresh so refreshFollowState reads the new value.
        if (event != null && event.user != null && event.user.mId.equals(getModel().mUser.mId)) {
            FeedUserUtils.copyFollowState(getModel().mUser, event.user);

            refreshFollowState();
        }
    }

    @Override
    public void onUnfollowed(QUser user) {
        FeedLogger.logUnfollowClick(getPosition(), getModel());
    }

    @Override
    public void onFollowed(QUser user) {
        FeedLogger.logFollowClick(getPosition(), getModel());
    }
}
