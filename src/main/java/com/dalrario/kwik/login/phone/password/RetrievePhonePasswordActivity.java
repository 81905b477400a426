/*
 * Hosts the phone-number password reset page: an embedded RetrievePhoneFragment collects the
 * input, and the confirm button calls submit(). submit() reads the fragment's arguments, stores
 * the phone and country as the last-used values, and sends a login request with the code and new
 * password. On success the activity finishes with RESULT_OK for the caller that launched it
 * through start(); failures go to ActivityErrorHandler. The fragment can also re-run submit()
 * through submitCallback when it declines to proceed right away.
 */
package com.dalrario.kwik.login.phone.password;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.dalrario.kwik.login.R;
import com.dalrario.kwik.model.response.LoginUserResponse;
import com.dalrario.kwik.util.TextChecker;
import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.kwik.util.rx.RxLoadingTransformer;

import app.bridge.AppPreferences;
import app.activity.BaseActivity;
import app.activity.callback.ActivityResultListener;
import app.login.account.TimedFragment;
import app.login.password.phone.ActivityErrorHandler;
import app.login.password.phone.RetrievePhoneFragment;
import app.login.request.LoginRequests;
import app.login.stats.PasswordEventLogger;
import app.common.ResourceUtils;
import app.ui.drawable.DrawableFactory;
import app.network2.SchedulerPools;

/**
 * 手机号密码重置输入页
 */
public class RetrievePhonePasswordActivity extends BaseActivity {
    /**
     * Launches through the base activity's callback mechanism, so the listener receives the
     * RESULT_OK set after a successful reset.
     */
    public static void start(BaseActivity activity, int requestCode, ActivityResultListener listener) {
        activity.startActivityForCallback(new Intent(activity, RetrievePhonePasswordActivity.class),
                requestCode, listener);
    }

    /**
     * Created in onCreate and read by submit(), so submit() must not run before onCreate has
     * attached it.
     */
    public TimedFragment pageFragment;
    public TextView confirmView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_phone_psd);

        confirmView = (TextView) findViewById(R.id.tv_confirm);
        // Gives the confirm button a rounded background filled with the color resource, using a
        // 20dp dimension as the arc size.
        confirmView.setBackground(DrawableFactory.createArcDrawable(R.color.color_ff8000,
                ResourceUtils.getDimenPx(R.dimen.kwai_dimen_20dp), true));
        confirmView.setOnClickListener(v -> {
            submit();
        });

        pageFragment = new RetrievePhoneFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace() swaps whatever is in the container for the new fragment;
        // commitAllowingStateLoss lets the commit proceed even if state has already been saved.
        transaction.replace(R.id.container, pageFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Handed to the fragment when it defers submission, so that it can call submit() again later
     * through this same path.
     */
    public final TimedFragment.StepCallback submitCallback = () -> submit();

    @SuppressLint("CheckResult")
    public void submit() {
        try {
            // buildArgs() can throw TextChecker.InvalidTextException; the catch below then prints
            // it, and nothing is stored or sent.
            Bundle args = pageFragment.buildArgs();
            final String phone = args.getString("phone");
            final String password = args.getString("password");
            final String countryCode = args.getString("country_code");
            final String countryName = args.getString("country_name");
            final String code = args.getString("verify_code");
            // When this returns false, submission stops here, after the arguments were read but
            // before anything is saved or requested.
            if (!pageFragment.addVisibilityListener(submitCallback)) {
                return;
            }
            // These values are written before the request is made, so they stay stored even if the
            // login later fails.
            AppPreferences.setLastUserCountryCode(countryCode);
            AppPreferences.setLastUserCountryName(countryName);
            AppPreferences.setLastUserPhone(phone);

            // The response is handled on the main scheduler because the success handler shows a
            // toast and finishes the activity; RxLoadingTransformer wraps the request with its
            // loading behavior.
            LoginRequests.login(countryCode, phone, code, password)
                    .observeOn(SchedulerPools.MAIN_SCHEDULER)
                    .compose(new RxLoadingTransformer<LoginUserResponse>())
                    .subscribe(user -> {
                        ToastUtil.normal(R.string.retrieve_success_prompt);
                        PasswordEventLogger.logPasswordStep172(7);
                        setResult(Activity.RESULT_OK);
                        finish();
                    }, new ActivityErrorHandler(this));
        } catch (TextChecker.InvalidTextException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public String getPageName() {
        return "RETRIEVE_PHONE";
    }

    @Override
    public String getPageUrl() {
        return "ks://overseaLogin/retrievePhone";
    }

    @Override
    public int getPageType() {
        return 1;
    }

    @Override
    public int getPageId() {
        return 172;
    }

    public boolean isLoginRequired() {
        return false;
    }
}
