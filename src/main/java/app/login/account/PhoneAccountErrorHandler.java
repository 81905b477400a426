/*
 * Error consumer for PhoneAccountActivity requests that answers some KwaiException codes itself.
 * Code 706 restarts the account request with true. Code 1190 opens the phone verification screen
 * from the settings bridge and repeats the request with false once that screen returns -1. Code
 * 110 and every other error go to the base ThrowableLogger.
 */
package app.login.account;

import android.content.Intent;
import android.text.TextUtils;

import com.dalrario.kwik.login.phone.PhoneAccountActivity;
import com.dalrario.kwik.model.response.LoginUserResponse;
import com.dalrario.kwik.module.impl.settings.SettingsModuleBridge;
import com.dalrario.retrofit.model.KwaiException;

import app.net.handler.ThrowableLogger;
import app.proxy.ProxyRegistry;

public class PhoneAccountErrorHandler extends ThrowableLogger {

    public final PhoneAccountActivity activity;

    public PhoneAccountErrorHandler(PhoneAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable e) {
        if (e instanceof KwaiException) {
            KwaiException kwaiException = (KwaiException) e;
            int errorCode = kwaiException.mErrorCode;
            // The body is read as LoginUserResponse for every KwaiException, before the code is
            // looked at.
            LoginUserResponse response = (LoginUserResponse) kwaiException.mResponse.body();
            if (errorCode == 110) {
                super.accept(e);
                return;
            } else if (errorCode == 706) {
                PhoneAccountActivity.startAccountRequest(activity, true);
                return;
            } else if (errorCode == 1190) {
                // The number to prefill is the server's country code plus mobile when a mobile was
                // returned. Otherwise it is the country code and phone typed in the activity, so
                // an empty mMobile with typed "+1" and "5550100" gives "+15550100".
                String prefillPhone = TextUtils.isEmpty(response.mMobile) ? PhoneAccountActivity.countryCodeOf(activity) + PhoneAccountActivity.phoneOf(activity) : response.mMobileCountryCode + response.mMobile;
                Intent intent = ProxyRegistry.get(SettingsModuleBridge.class).buildPhoneVerifyIntent(activity, true, prefillPhone, kwaiException.mErrorMessage);
                // The verification screen is started with request code 4, and its result comes
                // back through the lambda.
                activity.startActivityForCallback(intent, 4, (requestCode, resultCode, data) -> {
                    // -1 is Activity.RESULT_OK; any other result, such as a cancel, leaves the
                    // flow where it is.
                    if (resultCode == -1) {
                        PhoneAccountActivity.startAccountRequest(activity, false);
                    }
                });
                return;
            }
        }
        super.accept(e);
    }

}
