/*
 * Gives SSO activities one way to finish. Both cancel and error show a toast and store a
 * stack-trace string under the exception extra. Both then finish with result code 0, so a caller
 * checking for RESULT_OK treats either one as a failure. SSOIntentUtil reads that extra back.
 */
package app.login.sso;

import android.content.Intent;
import android.util.Log;

import com.dalrario.kwik.R;
import com.dalrario.kwik.login.sso.exception.SSOCancelException;
import com.dalrario.kwik.util.ToastUtil;

import app.activity.BaseActivity;

public abstract class SSOBaseActivity extends BaseActivity {

    public void cancelLogin() {
        ToastUtil.normal(R.string.cancel);
        // The cancel path also builds an exception only for its stack-trace text, so callers
        // receive the same extra shape as on errors.
        Intent intent = new Intent().putExtra("exception", Log.getStackTraceString(new SSOCancelException()));
        finishWithResult(0, intent);
    }

    public void showError(Throwable throwable) {
        throwable.printStackTrace();
        ToastUtil.error(R.string.login_failed_prompt);
        Intent intent = new Intent().putExtra("exception", Log.getStackTraceString(throwable));
        finishWithResult(0, intent);
    }

    public void finishWithResult(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }
}
