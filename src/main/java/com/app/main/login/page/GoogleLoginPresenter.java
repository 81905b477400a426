/*
 * Styles the root TextView as the Google login button. A tap asks for the GET_ACCOUNTS permission
 * first, and only a granted result starts the social login through SocialLoginHelper. A denial and
 * an error from the permission request both show the same failure toast.
 */
package com.app.main.login.page;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import app.analytics.AnalyticsReporter;
import app.activity.BaseActivity;
import login.callback.LoginCallbackImpl;
import app.login.session.SessionHolder;
import app.login.provider.GoogleLoginPlatform;
import app.login.provider.PlatformBase;
import app.login.util.SocialLoginHelper;
import app.ui.drawable.DrawableFactory;
import app.common.PermissionChecker;
import app.common.ResourceUtils;

import com.dalrario.kwik.login.R;
import com.dalrario.kwik.util.ToastUtil;

public class GoogleLoginPresenter extends LoginItemPresenter {

    public TextView loginButton;

    @Override
    public void onCreateView() {
        super.onCreateView();
        loginButton = (TextView) getRootView();
    }

    public void onLoginClick() {
        GoogleLoginPlatform platform = new GoogleLoginPlatform();
        requestAccountPermission(getCallerContext().session, platform);
        // The analytics event is recorded on every tap, including taps where the permission ends
        // up denied.
        AnalyticsReporter.trackLogin();
    }

    @Override
    public void onBind(Object data, SessionHolder model) {
        super.onBind(data, model);
        // Unlike the Facebook and phone buttons, the background comes from createCircleDrawable,
        // given two color resources and two dimensions converted to pixels.
        Drawable drawable = DrawableFactory.createCircleDrawable(R.color.color_000000_alpha_12,
                R.color.color_ffffff, ResourceUtils.getDimenPx(R.dimen.kwai_dimen_1dp),
                ResourceUtils.getDimenPx(R.dimen.radius_8));
        loginButton.setBackground(drawable);
        loginButton.setOnClickListener(v -> onLoginClick());
    }

    /**
     * The Disposable returned by subscribe is not stored, so the lint warning about an ignored
     * result is suppressed here.
     */
    @SuppressLint("CheckResult")
    public final void requestAccountPermission(BaseActivity activity, PlatformBase platform) {
        PermissionChecker.requestPermission(activity, Manifest.permission.GET_ACCOUNTS)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // The same activity that was used for the permission request is handed to
                        // the login, together with a callback bound to this platform instance.
                        SocialLoginHelper.login(activity, platform, new LoginCallbackImpl(platform));
                    } else {
                        ToastUtil.error(R.string.login_failed_prompt);
                    }
                }, throwable -> {
                    // An error from the permission request is printed and then treated the same
                    // way as a denial.
                    throwable.printStackTrace();
                    ToastUtil.error(R.string.login_failed_prompt);
                });
    }
}
