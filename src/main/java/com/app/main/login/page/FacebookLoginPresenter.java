/*
 * Styles the root TextView as the Facebook login button. A tap starts a social login through
 * SocialLoginHelper with a new FacebookPlatform and a LoginCallbackImpl bound to that same
 * instance. It then records a login analytics event.
 */
package com.app.main.login.page;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import app.analytics.AnalyticsReporter;
import login.callback.LoginCallbackImpl;
import app.login.session.SessionHolder;
import app.login.provider.FacebookPlatform;
import app.login.util.SocialLoginHelper;
import app.ui.drawable.DrawableFactory;
import app.common.ResourceUtils;

import com.dalrario.kwik.login.R;

public class FacebookLoginPresenter extends LoginItemPresenter {

    public TextView loginButton;

    @Override
    public void onCreateView() {
        super.onCreateView();
        loginButton = (TextView) getRootView();
    }

    public void onLoginClick() {
        // A new platform object is made on each tap, and the callback below receives that same
        // object.
        FacebookPlatform platform = new FacebookPlatform();
        SocialLoginHelper.login(getCallerContext().session, platform, new LoginCallbackImpl(platform));
        AnalyticsReporter.trackLogin();
    }

    @Override
    public void onBind(Object data, SessionHolder model) {
        super.onBind(data, model);
        // The background is drawn from the platform color, with a corner value taken from the
        // radius_8 dimension and converted to pixels.
        Drawable drawable = DrawableFactory.createArcDrawableBasic(R.color.platform_facebook_color,
                ResourceUtils.getDimenPx(R.dimen.radius_8));
        loginButton.setBackground(drawable);
        loginButton.setText(R.string.login_with_facebook);
        loginButton.setOnClickListener(v -> onLoginClick());
    }
}
