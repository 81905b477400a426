/*
 * Styles the root TextView as the phone login button. A tap hands a new PhoneLoginPlatform to
 * IntentResultHelper.startForResult, which starts the login and tracks its start and outcome. It
 * then records a login analytics event.
 */
package com.app.main.login.page;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import app.analytics.AnalyticsReporter;
import app.login.session.SessionHolder;
import app.login.account.PhoneLoginPlatform;
import com.app.main.login.phone.flow.IntentResultHelper;
import app.ui.drawable.DrawableFactory;
import app.common.ResourceUtils;

import com.dalrario.kwik.login.R;

public class PhoneLoginPresenter extends LoginItemPresenter {
    public TextView loginButton;

    @Override
    public void onCreateView() {
        super.onCreateView();
        loginButton = (TextView) getRootView();
    }

    public void onLoginClick() {
        // The session activity passed here is the owner on which a success callback is later
        // registered.
        IntentResultHelper.startForResult(getCallerContext().session, new PhoneLoginPlatform());
        AnalyticsReporter.trackLogin();
    }

    @Override
    public void onBind(Object data, SessionHolder model) {
        super.onBind(data, model);
        Drawable drawable = DrawableFactory.createArcDrawableBasic(R.color.platform_phone_color,
                ResourceUtils.getDimenPx(R.dimen.radius_8));
        loginButton.setBackground(drawable);
        loginButton.setText(R.string.login_with_phone);
        loginButton.setOnClickListener(v -> onLoginClick());
    }
}
