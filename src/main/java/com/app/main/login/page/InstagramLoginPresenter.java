/*
 * Styles the root TextView as the Instagram login button, with a border and a tinted icon at its
 * start. A tap starts a social login with a new InstagramPlatform and a callback bound to it, then
 * records analytics. Unlike the Google button, no permission is requested first.
 */
package com.app.main.login.page;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import app.analytics.AnalyticsReporter;
import login.callback.LoginCallbackImpl;
import app.login.session.SessionHolder;
import app.login.provider.InstagramPlatform;
import app.login.util.SocialLoginHelper;
import app.ui.drawable.DrawableFactory;
import app.common.ResourceUtils;

import com.dalrario.kwik.login.R;

public class InstagramLoginPresenter extends LoginItemPresenter {

    public TextView loginButton;

    @Override
    public void onCreateView() {
        super.onCreateView();
        loginButton = (TextView) getRootView();
    }

    public void onLoginClick() {
        InstagramPlatform platform = new InstagramPlatform();
        SocialLoginHelper.login(getCallerContext().session, platform, new LoginCallbackImpl(platform));
        AnalyticsReporter.trackLogin();
    }

    @Override
    public void onBind(Object data, SessionHolder model) {
        super.onBind(data, model);
        Drawable drawable = DrawableFactory.createCircleDrawable(R.color.color_000000_alpha_12,
                R.color.color_ffffff, ResourceUtils.getDimenPx(R.dimen.kwai_dimen_1dp),
                ResourceUtils.getDimenPx(R.dimen.radius_8));
        loginButton.setBackground(drawable);
        // The small Instagram icon is recolored with color_000000_alpha_82 before it is placed on
        // the button.
        Drawable icon = DrawableFactory.createTintedDrawable(R.drawable.ic_login_instagram_small,
                R.color.color_000000_alpha_82);
        // Intrinsic bounds keep the icon at its own size; the three nulls leave top, right and
        // bottom with no drawable.
        loginButton.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        loginButton.setOnClickListener(v -> onLoginClick());
    }
}
