/*
 * Assembles the login page by registering one child presenter per view id: close, title, phone,
 * Facebook, Google, Instagram, feedback and privacy.
 */
package com.app.main.login.page;

import com.dalrario.kwik.login.R;

public class LoginPagePresenter extends LoginItemPresenter {
    /**
     * The children are created in the constructor, so each page presenter instance owns its own
     * fresh set.
     */
    public LoginPagePresenter() {
        addChild(R.id.iv_back, new CloseButtonPresenter());
        addChild(R.id.tv_login_title, new TitlePresenter());
        addChild(R.id.tv_login_phone, new PhoneLoginPresenter());
        addChild(R.id.tv_login_facebook, new FacebookLoginPresenter());
        addChild(R.id.tv_login_google, new GoogleLoginPresenter());
        addChild(R.id.tv_login_instagram, new InstagramLoginPresenter());
        addChild(R.id.tv_login_feedback, new FeedbackPresenter());
        addChild(R.id.tv_login_privacy, new PrivacyPresenter());
    }
}
