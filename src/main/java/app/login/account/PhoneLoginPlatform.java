/*
 * Phone-number login provider. login opens PhoneAccountActivity for a result with request code 4
 * and hands it the given listener. The provider keeps no session of its own, so key and token are
 * null, logout does nothing and isLoggedIn is always false.
 */
package app.login.account;

import android.content.Context;
import android.content.Intent;

import com.dalrario.kwik.login.R;
import com.dalrario.kwik.login.phone.PhoneAccountActivity;

import app.activity.BaseActivity;
import app.activity.callback.ActivityResultListener;
import app.login.provider.PlatformBase;

public class PhoneLoginPlatform extends PlatformBase {

    @Override
    public void login(Context context, ActivityResultListener listener) {
        // A context that is not a BaseActivity is ignored, and the listener is never called.
        if (context instanceof BaseActivity) {
            BaseActivity host = (BaseActivity) context;
            Intent intent = PhoneAccountActivity.createIntent(host);
            host.startActivityForCallback(intent, 4, listener);
        }
    }

    @Override
    public String getPlatformKey() {
        // LoginCallbackImpl.onSuccess saves this key, so for this platform null is what gets
        // stored.
        return null;
    }

    @Override
    public String getAccessToken() {
        return null;
    }

    @Override
    public void logout() {

    }

    @Override
    public boolean isLoggedIn() {
        return false;
    }

    @Override
    public int getPlatformId() {
        return R.id.platform_id_phone;
    }

}
