/*
 * Binds the follow button and the row click for one user item. The button is hidden for the
 * signed-in user, and its look depends on whether a relation is set. Clicking the button builds a
 * FollowRequest and runs a FollowController with this presenter as the listener. Clicking the row
 * opens the profile when that is allowed. The presenter also receives EventBus UserError events
 * and refreshes when one names this item's user.
 */
package f.j.d.U.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.activity.BaseActivity;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.data.model.UserError;
import app.feed.user.FeedUserUtils;
import app.client.core.friends.UserDescriptionProvider;
import app.common.ResourceUtils;
import app.feed.report.LogUtils;
import app.feed.report.SearchUserLogger;
import app.proxy.ProxyRegistry;
import f.j.d.na.follow.FollowController;
import f.j.d.na.follow.FollowRequest;
import profile.notice.ViewStyler;
import app.util.DensityUtils;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.profile.ProfileModuleBridge;
import com.dalrario.kwik.platformfriends.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class FollowPresenter extends BaseViewHolder<QUser> implements FollowController.FollowListener {

    /**
     * Static entry point used by ProfileClickListener.
     */
    public static void openProfileFrom(FollowPresenter owner) {
        owner.openProfile();
    }

    public ImageView followButton;
    public View itemRoot;

    /**
     * When false, row clicks do nothing; the no-argument constructor passes true.
     */
    public final boolean profileEnabled;

    public FollowPresenter() {
        this(true);
    }

    public FollowPresenter(boolean profileEnabled) {
        this.profileEnabled = profileEnabled;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        // Guarded because EventBus rejects registering the same subscriber twice, and bindViews
        // may run again on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        followButton = getItemView().findViewById(R.id.follow_button);
        itemRoot = getItemView().findViewById(R.id.item_root);

        followButton.setOnClickListener(new MoreMenuClickListener(this));
        itemRoot.setOnClickListener(new ProfileClickListener(this));
    }

    @Override
    public void bindItem(QUser user, PresenterViewHolder.HolderState chain) {
        super.bindItem(user, chain);

        refreshState();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in bindViews, so a destroyed presenter stops receiving
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public final void openProfile() {
        if (!profileEnabled) {
            return;
        }

        ProfileModuleBridge registry = ProxyRegistry.get(ProfileModuleBridge.class);
        Intent intent = registry.buildProfileIntent(getItem());
        getContext().startActivity(intent);

        // Logged only after the profile screen has been started.
        SearchUserLogger.logSearchUserProfile(getPosition(), getItem());
    }

    /**
     * The source text comes from the hosting fragment when it implements UserDescriptionProvider;
     * otherwise it stays empty. The context must be a BaseActivity, or the casts throw
     * ClassCastException.
     */
    public final FollowRequest buildShareModel() {
        String source = "";
        if (getFragment() instanceof UserDescriptionProvider) {
            source = ((UserDescriptionProvider) getFragment()).getUserDescription(getItem());
        }

        FollowRequest requestParams = new FollowRequest(getItem());
        requestParams.setSourceId(((BaseActivity) getContext()).getPageUrl());
        requestParams.setPageId(((BaseActivity) getContext()).getSubPageId());
        requestParams.setSource(source);

        return requestParams;
    }

    @Override
    public void onFollowed(QUser target) {
        // Only follows are logged; onUnfollowed does nothing.
        SearchUserLogger.logSearchUserFollow(getPosition());
    }

    @Override
    public void onUnfollowed(QUser target) {
    }

    /**
     * A new controller is made on each click, so no controller state carries over between clicks.
     */
    public void showMoreMenu() {
        FollowController controller = new FollowController((BaseActivity) getContext(), getItem());
        controller.setListener(this);
        controller.setRequest(buildShareModel());
        controller.followUser();
    }

    public final void refreshState() {
        // Visibility must be set first, because updateButtonStyle copies the button's visibility
        // onto the text label.
        updateButtonVisibility();
        updateButtonStyle();
    }

    public final void updateButtonStyle() {
        TextView followText = getItemView().findViewById(R.id.follow_text);
        followText.setVisibility(followButton.getVisibility());
        // isRelationSet chooses between the following look and the follow look.
        if (getItem().isRelationSet()) {
            ViewStyler.setImageBackground(followButton, R.color.color_f5f5f5, DensityUtils.dpToPx(4F));
            ViewStyler.setTintedImage(followButton, R.drawable.ic_community_following);
            followText.setText(R.string.following);
            followText.setTextColor(ResourceUtils.getColorValue(R.color.color_000000_alpha_72));
        } else {
            ViewStyler.setImageBackground(followButton, R.color.color_177fe2, DensityUtils.dpToPx(4F));
            ViewStyler.setWhiteImage(followButton, R.drawable.ic_community_follow);
            followText.setText(R.string.follow);
            followText.setTextColor(ResourceUtils.getColorValue(R.color.color_ffffff));
        }
    }

    // The current user cannot follow themselves
    public final void updateButtonVisibility() {
        // equals is called on the item's user id, so a null id would throw a NullPointerException
        // here.
        if (getItem().getUserId().equals(Me.getInstance().getUserId())) {
            followButton.setVisibility(View.GONE);
        } else {
            followButton.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserError info) {
        // Events for other users are ignored. For a match, the relation is read from the event's
        // user, the row is redrawn, and any error is logged.
        if (info != null && info.user != null && TextUtils.equals(info.user.mId, getItem().getUserId())) {
            getItem().setRelation(FeedUserUtils.getFollowStatus(info.user));
            refreshState();

            if (info.error != null) {
                LogUtils.logError("follow", info.error);
            }
        }
    }
}
