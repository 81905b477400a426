/*
 * Connects the login module to the app: it builds and starts the LoginActivity intent, runs a
 * Facebook login that waits for the friends permission, and logs the user out everywhere. The
 * login and buildLoginIntent methods share the extras that LoginActivity reads, and login delivers
 * its result through request code 513 only when the context is a BaseActivity. The logout method
 * tells the server first while the Me tokens are still set. It then clears the local user, every
 * registered third-party platform and two preferences, and finally posts a Blank event.
 */
package com.dalrario.kwik.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;

import app.bridge.AppPreferences;
import app.net.api.ApiClient;
import app.core.bridge.context.AppContext;
import app.activity.BaseActivity;
import app.activity.callback.ActivityResultListener;
import app.login.platform.PlatformRegistry;
import app.login.provider.FacebookPlatform;
import app.login.provider.PlatformBase;
import app.data.model.Blank;
import app.util.CollectionUtils;

import io.reactivex.internal.functions.Functions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoginModuleBridgeImpl implements LoginModuleBridge {
    /**
     * Request code login passes to startActivityForCallback, so the callback can match the
     * LoginActivity result.
     */
    public static final int LOGIN_REQUEST_CODE = 513;

    @Override
    public Intent buildLoginIntent(int source, String loginFromTag) {
        Intent i = new Intent(AppContext.getContext(), LoginActivity.class);

        int openAnim = R.anim.slide_in_from_bottom;
        int closeAnim = R.anim.slide_out_to_bottom;
        i.putExtra("start_enter_page_animation", openAnim);
        i.putExtra("start_exit_page_animation", closeAnim);
        i.putExtra("finish_exit_page_animation", closeAnim);
        // LoginActivity reads this key in readSourceExtra and uses it to start its tracker
        // session.
        i.putExtra("extra_source", source);
        i.putExtra("title", loginFromTag);
        // REORDER_TO_FRONT brings a LoginActivity already in the task to the front instead of
        // stacking a second one.
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return i;
    }

    @Override
    public String getLoginToken() {
        // Returns the string form of whatever the registry lists as linked for the app context.
        return PlatformRegistry.getLinkedPlatforms(AppContext.getContext()).toString();
    }

    @Override
    public String getFacebookForwardText() {
        return PlatformBase.toJsonObject(new FacebookPlatform()).toString();
    }

    @Override
    public void loginWithFacebook(Runnable facebookFriendsPermissionGrantedCallback) {
        BaseActivity owner = AppContext.getCurrentActivity();
        // With no current activity there is nothing to launch the login from, so the callback is
        // never run.
        if (owner == null) {
            return;
        }
        final FacebookPlatform facebookPlatform = new FacebookPlatform();
        // An existing session that already has the friends permission runs the callback at once,
        // with no login screen.
        if (facebookPlatform.isLoggedIn() && facebookPlatform.hasFriendsPermission()) {
            if (facebookFriendsPermissionGrantedCallback != null) {
                facebookFriendsPermissionGrantedCallback.run();
            }
            return;
        }
        facebookPlatform.startLogin(owner, new ActivityResultListener() {
            @Override
            public void handleActivityResult(int requestCode, int resultCode, Intent data) {
                // The state is checked again after the login screen returns, so the callback runs
                // only if the permission was actually granted; a cancel or a refusal runs nothing.
                if (facebookPlatform.isLoggedIn() && facebookPlatform.hasFriendsPermission()) {
                    if (facebookFriendsPermissionGrantedCallback != null) {
                        facebookFriendsPermissionGrantedCallback.run();
                    }
                }
            }
        }, true);
    }

    @Override
    public void login(Context context, int source, String loginFromTag, ActivityResultListener callback) {
        Intent loginIntent = buildLoginIntent(source, loginFromTag);
        // Only a BaseActivity can route the result to callback; a plain Context starts the screen
        // without a result, so callback is never called, and a null context starts nothing.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startActivityForCallback(loginIntent, LOGIN_REQUEST_CODE, callback);
        } else {
            if (context != null) {
                context.startActivity(loginIntent);
            }
        }
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void logout() {
        if (Me.getInstance().isLoggedIn()) {
            // The server call is fire-and-forget and must come before Me.logout, which would
            // otherwise clear the token and security values passed here; errors are only printed.
            ApiClient.getApiService().logout(Me.getInstance().getServiceToken(), Me.getInstance().getTokenSecurity()).subscribe(Functions.emptyConsumer(), Throwable::printStackTrace);
        }
        Me.getInstance().logout();
        logoutAllThirdPartyPlatforms();
        AppPreferences.setInjectKwaiForceLogin(true);
        AppPreferences.setLatestLoginPlatform("");
        EventBus.getDefault().post(new Blank());
    }

    private void logoutAllThirdPartyPlatforms() {
        try {
            // Exceptions from any platform are caught for the whole loop, so logout still resets
            // the preferences and posts its event afterwards.
            List<Integer> thirdPartyPlatforms = PlatformRegistry.getPlatformIds();
            if (!CollectionUtils.isEmpty(thirdPartyPlatforms)) {
                for (Integer platFormId : thirdPartyPlatforms) {
                    PlatformBase platform = PlatformRegistry.getPlatformById(platFormId, AppContext.getContext());
                    if (platform != null) {
                        platform.logout();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
