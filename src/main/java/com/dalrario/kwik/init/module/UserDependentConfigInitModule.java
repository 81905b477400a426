/*
 * Sends a startup request carrying the install referrer and a login flag, then applies the
 * response to the badge state and the resolver config and stores it. It is scheduled through
 * runInBackgroundAfter10s once the home activity loads or is created, and called directly on
 * login.
 */
package com.dalrario.kwik.init.module;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.dalrario.kwik.model.Me;

import app.bridge.AppConfigStore;
import app.bridge.AppPreferences;
import app.net.api.ApiClient;
import f.j.d.badge.Badge;
import f.j.d.badge.BadgeManager;
import app.init.InitModule;
import app.network.ResponseMapper;

public class UserDependentConfigInitModule extends InitModule {
    @Override
    public void onHomeActivityLoadFinishedOrAfterCreate10s() {
        runInBackgroundAfter10s(() -> requestUserDependentConfig());
    }

    @Override
    public void onLoginFinished() {
        requestUserDependentConfig();
    }

    @SuppressLint({"CheckResult"})
    public static void requestUserDependentConfig() {
        // The referrer is cleared as soon as it is read, so only the first request after it was
        // set sends it; an empty value is sent as null.
        String startupParam = AppPreferences.getInstallReferrer();
        AppPreferences.clearInstallReferrer();
        boolean newLogin = AppPreferences.isInjectKwaiForceLogin();
        // the new-login flag is only sent for a logged-in user
        boolean sendNewLogin = !Me.getInstance().isLoggedIn() ? false : newLogin;
        ApiClient.getApiService().startup(TextUtils.isEmpty(startupParam) ? null : startupParam, sendNewLogin)
                .map(new ResponseMapper<>()).subscribe(response -> {
            // The stored flag is cleared only after a logged-in user's request succeeds, so a
            // logged-out user keeps it for a later request.
            if (Me.getInstance().isLoggedIn()) {
                AppPreferences.setInjectKwaiForceLogin(false);
            }
            // The same badge id is added or removed depending on the response flag.
            if (response.mAccountProtectShowBadge) {
                BadgeManager.getInstance().update(new Badge(8));
            } else {
                BadgeManager.getInstance().remove(8);
            }
            ApiClient.getResolver().updateConfig(response.mResolveConfig);
            AppConfigStore.saveStartupResponse(response);
        }, Throwable::printStackTrace);
    }
}
