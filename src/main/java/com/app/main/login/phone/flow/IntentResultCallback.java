/*
 * Activity callback registered after a successful phone login. When the observed activity is
 * destroyed, it reports success with the return result carried in the result intent. It then
 * removes itself from that activity, which must be a BaseActivity for the cast.
 */
package com.app.main.login.phone.flow;

import android.app.Activity;
import android.content.Intent;

import app.activity.BaseActivity;
import app.activity.callback.ActivityCallbacks;
import app.login.stats.LoginTracker;
import app.login.account.PhoneLoginPlatform;

public final class IntentResultCallback extends ActivityCallbacks {
    public final PhoneLoginPlatform platform;

    public final Intent intent;

    public IntentResultCallback(PhoneLoginPlatform platform, Intent intent) {
        this.platform = platform;
        this.intent = intent;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        // getReturnResult gives 0 when the intent is null or does not carry EXTRA_RETURN_RESULT.
        LoginTracker.trackSuccess(platform, IntentResultHelper.getReturnResult(intent));
        ((BaseActivity) activity).removeActivityCallback(this);
    }
}
