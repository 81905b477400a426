/*
 * Hosts the login screen as a single LoginFragment and returns RESULT_OK to its caller once a user
 * is logged in. onCreate reads the "extra_source" extra, starts a LoginTracker session with it,
 * and then either finishes at once when Me already reports a login or registers on EventBus. The
 * activity stays registered until onDestroy, and a Stub event delivered on the main thread closes
 * it with a success toast and RESULT_OK.
 */
package com.dalrario.kwik.login;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.util.ToastUtil;

import app.common.main.base.activity.SingleFragmentActivity;
import app.login.LoginFragment;
import app.login.stats.LoginTracker;
import app.data.model.Stub;
import app.util.KeyboardUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends SingleFragmentActivity {
    /**
     * Stays 0 when the intent has no "extra_source" extra or reading it throws.
     */
    public int source;

    @Override
    public Fragment createFragment() {
        return new LoginFragment();
    }

    public final void readSourceExtra() {
        try {
            // Any exception here is caught and printed, so onCreate still goes on with the
            // previous value of source.
            source = getIntent().getIntExtra("extra_source", 0);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readSourceExtra();
        // The tracker session starts before the login check, so it is opened even when the
        // activity finishes straight away.
        LoginTracker.startSession(source);

        if (Me.getInstance().isLoggedIn()) {
            setResult(RESULT_OK);
            finish();
        } else {
            // Registration is skipped on the finish path, so an already logged-in user never
            // reaches onEvent.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getPageId() {
        return 54;
    }

    @Override
    public int getPageCategory() {
        return 1;
    }

    @Override
    public String getPageName() {
        return "ks://overseaLogin";
    }

    public String getPageKey() {
        return "LOGIN";
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, so a keyboard left open by the fragment is closed.
        KeyboardUtils.hideKeyboard(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Stub me) {
        ToastUtil.normal(R.string.login_success_prompt);
        setResult(RESULT_OK);
        finish();
    }
}
