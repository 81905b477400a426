/*
 * Toggles whether a user is blocked. A share result, or a retry after login, reaches blockUser,
 * which first requires a logged-in account. It then logs an analytics event and calls block or
 * unblock depending on the user's current state.
 */
package app.share.platform;

import android.os.Bundle;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;

import app.activity.BaseActivity;
import app.proxy.ProxyRegistry;
import share.intent.CallbackPlatform;
import f.j.d.na.block.BlockUserHelper;
import app.analytics.Analytics;
public class BlockPlatform extends CallbackPlatform<QUser> {

    public BlockPlatform(BaseActivity context) {
        super(context);
    }

    @Override
    public void onShareResult(int requestCode, final String resultCode, final QUser result) {
        blockUser(result);
    }

    public static void handleClick(BlockPlatform platform, QUser user) {
        platform.blockUser(user);
    }

    public final void blockUser(QUser user) {
        if (!Me.getInstance().isLoggedIn()) {
            // When not logged in, this starts login with request code 31 and a BlockLoginCallback
            // carrying this user, so the toggle reruns only after a successful login; a null user
            // then does nothing.
            ProxyRegistry.get(LoginModuleBridge.class).login(
                    mContext, 31, null, new BlockLoginCallback(this, user));
            return;
        }
        if (user != null) {
            // The event is chosen from the state before the toggle: a user who is already blocked
            // logs CLICK_UNBLOCK and is then unblocked.
            trackBlockEvent(user.isBlocked(), user.getUserId());
            if (user.isBlocked()) {
                BlockUserHelper.unblock(user, mContext);
            } else {
                BlockUserHelper.block(user, mContext);
            }
        }
    }

    public final void trackBlockEvent(boolean blocked, String userId)
    {
        Bundle params = new Bundle();
        params.putString("author_id", userId);
        if(blocked) { //取消拉黑
            Analytics.getInstance().logEvent("CLICK_UNBLOCK", params);
        }
        else {
            Analytics.getInstance().logEvent("CLICK_BLOCK", params);
        }
    }

}
