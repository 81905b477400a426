/*
 * Binds a feed card's author row: name, avatar with grade ring and follow label. Name and avatar
 * open the profile; the follow label runs a FollowController whose callbacks only log. The holder
 * listens on EventBus for UserError events and, when the event's user id matches this feed's
 * author, copies the follow state into the model and redraws the label. The dot and follow label
 * are hidden on the viewer's own feed.
 */
package app.feed.item.actions;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.profile.ProfileModuleBridge;

import app.proxy.ProxyRegistry;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder.HolderState;
import app.data.model.UserError;
import app.common.AvatarRingHelper;
import app.common.ResourceUtils;
import app.feed.user.FeedUserUtils;
import app.feed.stats.FeedLogger;
import app.util.ScreenUtils;
import app.ui.color.ColorStateUtils;
import f.j.d.na.follow.FollowController;
import app.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class UserInfoPresenter extends BaseViewHolder<Feed> implements FollowController.FollowListener {

    public KwaiImageView avatarView;
    public TextView nameView;
    public TextView followTextView;
    public TextView nameDotView;

    /**
     * 名字、头像、关注
     */

    @Override
    public void bindViews() {
        super.bindViews();
        // Guarded by EventBus.getDefault().isRegistered(this), so a repeated bindViews does not call
        // register twice for this holder.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        nameView = (TextView) findView(R.id.feed_name);
        avatarView = (KwaiImageView) findView(R.id.avatar);
        followTextView = (TextView) findView(R.id.feed_follow_text);
        nameDotView = (TextView) findView(R.id.feed_name_dot);
    }

    @Override
    public void unbind() {
        super.unbind();
        // Undoes the register call made in bindViews.
        EventBus.getDefault().unregister(this);
    }


    public void onFollowClick() {
        // A new controller is created per click for the author; this holder is its listener, so
        // onFollowed and onUnfollowed log the outcome.
        FollowController followController = new FollowController((BaseActivity) getActivity(), FeedUserUtils.convertToQUser(getModel().mUser));
        followController.setListener(this);
        followController.followUser();
    }

    public final int getNameMaxWidth() {
        // 40% of screen width, truncated: a 1080px screen gives 432.
        return (int) (ScreenUtils.getScreenWidth() * 0.4f);
    }

    public int getPosition() {
        // Position comes from extra 1; unboxing throws if it is missing.
        return (Integer) getExtra(1);
    }

    public final boolean isOwnFeed() {
        return Me.getInstance().equals(FeedUserUtils.convertToQUser(getModel().mUser));
    }

    public void openUserProfile() {
        FeedLogger.logProfileClick(getPosition(), getModel());
        Intent intent = ProxyRegistry.get(ProfileModuleBridge.class).buildProfileIntent(FeedUserUtils.convertToQUser(getModel().mUser));

        // Started through the presenter from the holder state, not through getActivity().
        getHolderState().getPresenter().startActivity(intent);
    }

    public final void showFollowingState() {
        followTextView.setText(ResourceUtils.getFormattedString(R.string.following));
        followTextView.setTextColor(ColorStateUtils.loadStateList(R.color.color_000000_alpha_54));
    }

    public final void showFollowState() {
        // Prefixes "+" to the follow string and uses the accent colour, in contrast to the muted
        // Following state.
        followTextView.setText("+" + ResourceUtils.getFormattedString(R.string.follow));
        followTextView.setTextColor(ColorStateUtils.loadStateList(R.color.color_ff2453));
    }

    public void refreshFollowState() {
        // The label is derived from the model alone, so onEvent must update the model before
        // calling this.
        if (FeedUserUtils.isFeedFollowing(getModel())) {
            showFollowingState();
        } else {
            showFollowState();
        }
    }

    @Override
    public void bind(Feed model, HolderState holderState) {
        super.bind(model, holderState);

        nameView.setText(getModel().mUser.mName);
        // Listeners are set on every bind and call getModel() at click time, so they follow the
        // current model.
        nameView.setOnClickListener(view -> openUserProfile());
        followTextView.setOnClickListener(view -> onFollowClick());

        avatarView.setUserAvatar(getModel().mUser, 90);

        avatarView.setOnClickListener(view -> openUserProfile());
        // Runs even on the viewer's own feed, where the label is then hidden.
        refreshFollowState();
        if (isOwnFeed()) {
            nameDotView.setVisibility(View.GONE);
            followTextView.setVisibility(View.GONE);
        } else {
            nameDotView.setVisibility(View.VISIBLE);
            followTextView.setVisibility(View.VISIBLE);
        }
        AvatarRingHelper.addAvatarRing(avatarView, model.mUser.mGrade);

        ((ConstraintLayout.LayoutParams) nameView.getLayoutParams()).matchConstraintMaxWidth = getNameMaxWidth();
        // The max width was changed on the existing LayoutParams object in place, so a layout pass
        // has to be requested explicitly.
        nameView.requestLayout();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserError event) {
        // Delivered on the main thread; the event's user id must be non-null for equals, and only
        // the author of this card is updated.
        if (event != null && event.user != null && event.user.mId.equals(getModel().mUser.mId)) {
            FeedUserUtils.copyFollowState(getModel().mUser, event.user);
            refreshFollowState();
        }
    }

    @Override
    public void onUnfollowed(QUser user) {
        // Both follow callbacks only log with position and model; the label itself is refreshed
        // through onEvent.
        FeedLogger.logUnfollowClick(getPosition(), getModel());
    }

    @Override
    public void onFollowed(QUser user) {
        FeedLogger.logFollowClick(getPosition(), getModel());
    }


}
