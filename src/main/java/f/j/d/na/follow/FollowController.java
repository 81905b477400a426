/*
 * Drives follow and unfollow for one user from a host activity. followAfterLogin checks the
 * network and login first; if the user is logged out, it starts a login and continues in its
 * callback. toggleFollow then either asks to confirm an unfollow or follows. sendFollowRequest
 * subscribes to the request, then updates the user's local state and posts an event without
 * waiting. On failure, the state is reverted and the attempt is reported as failed.
 */
package f.j.d.na.follow;

import android.annotation.SuppressLint;

import com.dalrario.bugly.Bugly;
import com.dalrario.kwik.R;
import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.kwik.util.ToastUtil;

import app.activity.BaseActivity;
import app.data.model.UserError;
import app.feed.user.FeedUserUtils;
import app.analytics.AnalyticsReporter;
import app.proxy.ProxyRegistry;
import f.j.d.na.follow.state.FollowStateUtil;
import app.ui.dialog.DesignAlertDialog;
import app.common.ErrorHandler;
import app.common.ResourceUtils;
import app.util.DialogUtils;
import netinfo.NetworkUtils2;
import app.util.ObjectCache;

import org.greenrobot.eventbus.EventBus;

public class FollowController {

    public interface FollowListener {
        void onFollowed(QUser user);
        void onUnfollowed(QUser user);
    }

    public final BaseActivity host;

    /**
     * Set only in the login callback. While true, toggleFollow follows even if a relation is
     * already set, skipping the confirm dialog. It is reset only when followAfterLogin finds the
     * user logged out.
     */
    public boolean loginConfirmed = false;
    /**
     * Built on first use by buildRequest, or supplied through setRequest.
     */
    public FollowRequest request;
    public FollowListener listener;
    public final QUser user;

    public FollowController(BaseActivity host, QUser user) {
        this.host = host;
        this.user = user;
    }

    public void setListener(FollowListener listener) {
        this.listener = listener;
    }

    public void followUser() {
        followAfterLogin(0);
    }

    public final void toggleFollow() {
        if (user.isRelationSet() && !loginConfirmed) {
            confirmUnfollow(user.getUserName());
        } else {
            startFollow();
        }
    }

    @SuppressLint("CheckResult")
    public final void unfollow() {
        // The listener hears about the change right after the request is sent, before any result.
        sendFollowRequest(false);

        if (listener != null) {
            listener.onUnfollowed(user);
        }
    }

    public void setRequest(FollowRequest request) {
        this.request = request;
    }

    public final void showFollowToast(boolean follow) {

        if (follow) {
            if (user.isHidden()) {
                ToastUtil.normal(R.string.applied_successfully);
            } else {
                ToastUtil.normal(R.string.following);
            }
        }
    }

    public void followAfterLogin(int requestCode) {

        if (!NetworkUtils2.isConnected()) {
            ToastUtil.error(R.string.network_unavailable);
            return;
        }

        if (!Me.getInstance().isLoggedIn()) {

            loginConfirmed = false;
            String message = ResourceUtils.getFormattedString(R.string.follow_user_to_login);
            LoginModuleBridge loginModuleBridge = ProxyRegistry.get(LoginModuleBridge.class);
            // toggleFollow runs only if the login actually succeeded; otherwise the flow ends
            // silently.
            loginModuleBridge.login(host, requestCode, message, (requestCode1, resultCode, data1) -> {
                if (Me.getInstance().isLoggedIn()) {
                    loginConfirmed = true;
                    toggleFollow();
                }
            });

            return;
        }

        toggleFollow();

    }

    public final FollowRequest buildRequest() {

        // A request given through setRequest is used as it is, without the host's page url and
        // sub-page id.
        if (request == null) {
            FollowRequest request = new FollowRequest(user);
            request.setSourceId(host.getPageUrl());
            request.setPageId(host.getSubPageId());
            this.request = request;
        }
        return this.request;
    }

    public void updateLocalState(boolean follow) {

        FollowStateUtil.updateFollowStatus(user, follow);
        FollowStateUtil.adjustFollowerCount(user, follow);
    }

    public void onFollowSuccess(boolean follow) {
        ObjectCache.put(0, 1);

        showFollowToast(follow);
        syncFollowStatus(follow, true);
    }

    /**
     * Receives the inverse of the attempted action, so updateLocalState undoes the optimistic
     * change. A failed follow arrives as false: the relation is set to code 2, the count is
     * lowered, and syncFollowStatus(true, false) reports the follow attempt as failed.
     */
    public void onFollowError(boolean follow, Throwable throwable) {
        updateLocalState(follow);

        EventBus.getDefault().post(new UserError(FeedUserUtils.convertFromQUser(user), host.getPageUrl(), throwable));

        ErrorHandler.handleError(throwable);
        Bugly.postCaughtException(throwable);
        syncFollowStatus(!follow, false);
    }


    public final void confirmUnfollow(String userName) {

        DesignAlertDialog.Builder builder = new DesignAlertDialog.Builder();
        builder.setMessage(ResourceUtils.getFormattedString(R.string.sure_to_unfollow_xx, userName));
        builder.setNegativeButton(ResourceUtils.getFormattedString(R.string.cancel), DesignAlertDialog::dismiss);
        builder.setPositiveButton(ResourceUtils.getFormattedString(R.string.cancel_follow), dialog -> {
            dialog.dismiss();
            unfollow();
        });

        DesignAlertDialog unfollowDialog = builder.build();
        DialogUtils.showDialog(host, unfollowDialog);
    }

    @SuppressLint("CheckResult")
    public final void startFollow() {
        sendFollowRequest(true);

        if (listener != null) {
            listener.onFollowed(user);
        }
    }

    // Updates the local state optimistically; a failed request reverts it.
    @SuppressLint("CheckResult")
    public final void sendFollowRequest(boolean follow) {

        buildRequest()
                .requestFollow(follow)
                .subscribe(result -> onFollowSuccess(follow), error -> onFollowError(!follow, error));

        updateLocalState(follow);
        // This event carries no error; the failure path later posts one that carries the
        // throwable.
        EventBus.getDefault().post(new UserError(FeedUserUtils.convertFromQUser(user), host.getPageUrl()));
    }

    public void syncFollowStatus(boolean follow, boolean success) {

        if (follow) {
            AnalyticsReporter.trackFollow(user.getUserId(), success ? 1 : 0);
        } else {
            AnalyticsReporter.trackUnfollow(user.getUserId(), success ? 1 : 0);
        }

    }
}
