package com.dalrario.kwik.module.impl.login;

import android.content.Context;
import android.content.Intent;

import app.proxy.Availability;

import app.activity.callback.ActivityResultListener;

/**
 * Declares login operations: reading a token, building a login Intent or starting a login from a
 * source code and phone number with a result listener, Facebook login with a Runnable, and logout.
 */
public interface LoginModuleBridge extends Availability {

    String getLoginToken();

    Intent buildLoginIntent(int loginSource, String phone);

    void loginWithFacebook(Runnable action);

    String getFacebookForwardText();

    void logout();

    void login(Context context, int loginSource, String phone, ActivityResultListener resultListener);
}
