/*
 * Starts a phone login and routes its result. With RESULT_OK, openResultRoute sets up the
 * logged-in state and registers an IntentResultCallback, which reports success once the owner
 * activity is destroyed. Any other result code is reported through trackResult, with the exception
 * extra and the return result. The start is tracked right after the login is launched.
 */
package com.app.main.login.phone.flow;

import android.app.Activity;
import android.content.Intent;

import app.activity.BaseActivity;
import app.login.stats.LoginTracker;
import app.login.account.PhoneLoginPlatform;
import app.login.util.LoginInitializer;
import app.login.util.SSOIntentUtil;

public final class IntentResultHelper {
    public static void startForResult(BaseActivity owner, PhoneLoginPlatform platform) {
        // Every result code other than RESULT_OK, including a cancel, goes to handleResult.
        platform.login(owner, (requestCode, resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                openResultRoute(owner, platform, data);
            } else {
                handleResult(platform, data);
            }
        });
        //上报登录事件start
        LoginTracker.trackStart(platform);
    }

    public static void handleResult(PhoneLoginPlatform platform, Intent intent) {
        LoginTracker.trackResult(platform, SSOIntentUtil.getExceptionExtra(intent), getReturnResult(intent));
    }

    public static void openResultRoute(BaseActivity owner, PhoneLoginPlatform platform, Intent intent) {
        LoginInitializer.initLoggedInState();
        // Success is not reported here; it is deferred to the registered callback when the owner
        // activity is destroyed.
        owner.registerActivityCallbacks(new IntentResultCallback(platform, intent));
    }

    public static int getReturnResult(Intent intent) {
        // Example: a null intent gives 0, and an intent whose EXTRA_RETURN_RESULT is 3 gives 3.
        return intent != null ? intent.getIntExtra(Intent.EXTRA_RETURN_RESULT, 0) : 0;
    }
}
