/*
 * Drives the one action button on a profile card. On the viewer's own profile it opens editing; on
 * anyone else's it shows unblock, follow, following or requested, chosen from the user's block
 * flag and relation value. A click leads to the edit screen, to an unblock, or to a follow flow.
 * That flow sends a logged-out viewer through login first and resumes through FollowLoginCallback.
 * Block, unblock and generic refresh events from EventBus repaint the button, so the presenter
 * registers on bind and unregisters on unbind. Source tag, page and session are read from the
 * hosting activity at bind time and attached to each follow request.
 */
package app.profile.guest.presenter;

import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.entity.UserProfile;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.kwik.profile.R;
import com.dalrario.kwik.profile.edit.UserInfoEditActivity;

import app.activity.BaseActivity;
import app.common.ResourceUtils;
import app.data.model.Stub;
import app.data.model.StringWrapper;
import app.data.model.TextHolder;
import app.event.stats.ProfileStats;
import app.proxy.ProxyRegistry;
import app.ui.drawable.DrawableFactory;
import app.profile.card.UserInfoPresenter;
import f.j.d.na.block.BlockUserHelper;
import f.j.d.na.follow.FollowRequest;
import f.j.d.na.follow.FollowController;
import profile.notice.ViewStyler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActionButtonPresenter extends UserInfoPresenter implements FollowController.FollowListener {
    public TextView actionButton;
    /**
     * These labels are resolved once in onBind and reused by updateFollowButton on every repaint.
     */
    public String unblockText;
    public String followText;
    public String followingText;
    public String requestedText;
    /**
     * These attribution values are read from the hosting BaseActivity in onBind, and
     * showFollowSheet copies them into each FollowRequest it builds.
     */
    public String sourceTag;
    public String sourcePage;
    public String sourceSession;

    @Override
    public void onBind() {
        super.onBind();
        // The check avoids registering the same subscriber twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        unblockText = ResourceUtils.getFormattedString(R.string.unblock, new Object[0]);
        followText = ResourceUtils.getFormattedString(R.string.follow, new Object[0]);
        followingText = ResourceUtils.getFormattedString(R.string.following, new Object[0]);
        requestedText = ResourceUtils.getFormattedString(R.string.requested, new Object[0]);

        // The bound view is itself the button, so it must be a TextView or this cast fails.
        actionButton = (TextView) getView();

        // The host must be a BaseActivity. When the SOURCE extra is absent, sourceTag stays null
        // and is sent that way.
        BaseActivity activity = (BaseActivity) getActivity();
        sourceTag = activity.getIntent().getStringExtra("SOURCE");
        sourcePage = activity.getPageUrl();
        sourceSession = activity.getSubPageId();
    }

    @Override
    public void onUnbind() {
        EventBus.getDefault().unregister(this);
        super.onUnbind();
    }


    /**
     * Returns quietly when there is no activity or no user. A logged-out viewer is sent to login
     * with a prompt. After a successful login, FollowLoginCallback calls followUser again, so
     * these same checks run once more before the follow sheet opens.
     */
    public final void followUser() {
        if (getActivity() == null) {
            return;
        }

        if (user == null) {
            return;
        }

        if (!Me.getInstance().isLoggedIn()) {
            LoginModuleBridge loginProxy = ProxyRegistry.get(LoginModuleBridge.class);
            loginProxy.login(getActivity(), 26,
                    ResourceUtils.getFormattedString(R.string.follow_user_to_login, new Object[0]), new FollowLoginCallback(this));
            return;
        }

        showFollowSheet();
    }

    /**
     * With no user, the signed-in id is compared against "-1", so a missing user counts as self
     * only if the signed-in id is literally "-1". A logged-out viewer is never self.
     */
    public final boolean isSelf() {
        if (Me.getInstance().isLoggedIn()) {
            String mySelfId = Me.getInstance().getUserId();
            if (mySelfId.equals(user != null ? user.getUserId() : "-1")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Static entry point used by FollowLoginCallback to resume the follow once login succeeds.
     */
    public static void followAfterLogin(ActionButtonPresenter presenter) {
        presenter.followUser();
    }

    /**
     * Does nothing without a user. A blocked user is unblocked rather than followed, whatever
     * their relation value.
     */
    public void onActionClick() {
        if (user == null) {
            return;
        }
        if (user.isBlocked()) {
            BlockUserHelper.unblock(user, (BaseActivity) getActivity());
        } else {
            followUser();
        }
    }

    /**
     * Builds a request carrying the attribution captured in onBind and hands it to a new
     * FollowController on each call. The presenter is set as the listener, so onFollowed and
     * onUnfollowed can log stats.
     */
    public final void showFollowSheet() {
        FollowRequest followRequest = new FollowRequest(user);
        followRequest.setSource(sourceTag);
        followRequest.setSourceId(sourcePage);
        followRequest.setPageId(sourceSession);

        FollowController controller = new FollowController((BaseActivity) getActivity(), user);
        controller.setListener(this);
        controller.setRequest(followRequest);
        controller.followUser();
    }

    /**
     * The viewer's own profile gets a translucent rounded background, a muted text colour and the
     * edit label. The SDK check uses setBackground from Jelly Bean on and the older
     * setBackgroundDrawable before it. Every other profile falls through to updateFollowButton.
     */
    public final void updateActionButton(){
        if (isSelf()) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                actionButton.setBackground(DrawableFactory.createArcDrawableBasic(
                        R.color.color_000000_alpha_4, ResourceUtils.getDimenPx(R.dimen.profile_edit_user_info_bg_radius)));
            else
                actionButton.setBackgroundDrawable(DrawableFactory.createArcDrawableBasic(
                        R.color.color_000000_alpha_4, ResourceUtils.getDimenPx(R.dimen.profile_edit_user_info_bg_radius)));
            actionButton.setTextColor(ResourceUtils.getColorValue(R.color.color_000000_alpha_72));
            actionButton.setText(ResourceUtils.getFormattedString(R.string.edit_profile_info, new Object[0]));
        } else {
            updateFollowButton();
        }
    }

    /**
     * A blocked user shows the orange unblock button whatever the relation. Otherwise, relation 2
     * shows orange follow, 0 shows muted following and 1 shows muted requested. Any other relation
     * value, a null user, or the viewer's own profile leaves the button as it was.
     */
    public final void updateFollowButton() {
        if (isSelf()) {
            return;
        }

        if (user != null) {
            if (user.isBlocked()) {
                ViewStyler.setTextBackgroundCompat(actionButton,
                        R.color.color_ff8000, ResourceUtils.getDimenPx(R.dimen.profile_edit_user_info_bg_radius));
                actionButton.setTextColor(ResourceUtils.getColorValue(R.color.color_main_contrast_color));
                actionButton.setText(unblockText);
            } else {
                int followStatus = user.getRelation();
                if (followStatus == 2) {
                    ViewStyler.setTextBackgroundCompat(actionButton,
                            R.color.color_ff8000, ResourceUtils.getDimenPx(R.dimen.profile_edit_user_info_bg_radius));
                    actionButton.setTextColor(ResourceUtils.getColorValue(R.color.color_main_contrast_color));
                    actionButton.setText(followText);
                } else if (followStatus == 0) {
                    ViewStyler.setTextBackgroundCompat(actionButton,
                            R.color.color_000000_alpha_4, ResourceUtils.getDimenPx(R.dimen.profile_edit_user_info_bg_radius));
                    actionButton.setTextColor(ResourceUtils.getColorValue(R.color.color_000000_alpha_72));
                    actionButton.setText(followingText);
                } else if (followStatus == 1) {
                    ViewStyler.setTextBackgroundCompat(actionButton,
                            R.color.color_000000_alpha_4, ResourceUtils.getDimenPx(R.dimen.profile_edit_user_info_bg_radius));
                    actionButton.setTextColor(ResourceUtils.getColorValue(R.color.color_000000_alpha_72));
                    actionButton.setText(requestedText);
                }
            }
        }
    }

    @Override
    public void bindData(Object model, Object callerContext) {
        super.bindData(model, callerContext);
        // The listener repeats the self check inline. On the viewer's own profile it opens the
        // edit screen and logs the edit stat; every other case goes to onActionClick.
        actionButton.setOnClickListener(view -> {
            if (Me.getInstance().isLoggedIn()) {
                String mySelfId = Me.getInstance().getUserId();
                if (TextUtils.equals(mySelfId, user != null ? user.getUserId() : "-1")) {
                    getActivity().startActivity(UserInfoEditActivity.buildIntent(false));
                    ProfileStats.logProfileEditInfo(user != null ? user.getUserId() : "");
                    return;
                }
            }
            onActionClick();

        });
    }

    @Override
    public void onUserChanged(QUser user, UserProfile profile) {
        // A null user is ignored, so the button keeps its last state.
        if (user == null) {
            return;
        }

        updateActionButton();
        updateFollowButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StringWrapper stringWrapper){
        // Only a StringWrapper whose value equals this user's id marks the user blocked and logs
        // the block. Events for other ids are ignored.
        if(user != null && TextUtils.equals(user.getUserId(),stringWrapper.value)){
            user.setBlocked(true);
            updateFollowButton();
            ProfileStats.logBlock(user.getUserId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextHolder textHolder){
        // A TextHolder carrying this user's id clears the block flag, so the repaint falls back to
        // the relation-based label.
        if(user != null && TextUtils.equals(user.getUserId(),textHolder.text)){
            user.setBlocked(false);
            updateFollowButton();
            ProfileStats.logUnblock(user.getUserId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Stub stub) {
        updateActionButton();
    }

    @Override
    public void onFollowed(QUser u) {
        ProfileStats.logProfileFollow(user != null ? user.getUserId() : "");
    }

    @Override
    public void onUnfollowed(QUser u) {
       ProfileStats.logProfileUnfollow(user != null ? user.getUserId() : "");
    }
}
