/*
 * Contract for the settings module: a phone-binding prompt startup module and Intents for
 * settings, phone binding and phone verification.
 */
package com.dalrario.kwik.module.impl.settings;

import android.content.Context;
import android.content.Intent;

import app.init.InitModule;
import app.proxy.Availability;

public interface SettingsModuleBridge extends Availability {
    InitModule createBindPhonePromptModule();
    Intent buildSettingsIntent(Context context);
    Intent buildBindPhoneIntent(Context context, String source);
    /**
     * Callers pass the login-mode flag, country code and source through to the Intent built by the
     * implementation.
     */
    Intent buildPhoneVerifyIntent(Context context, boolean loginMode, String countryCode, String source);
}
