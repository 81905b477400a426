/*
 * Answers the settings module's bridge calls by building intents for the settings, bind-phone and
 * phone-verify screens in this package, and reports the module as available. Each intent is built
 * fresh from the given context, and nothing is kept between calls.
 */
package com.dalrario.kwik.settings;

import android.content.Context;
import android.content.Intent;

import com.dalrario.kwik.module.impl.settings.SettingsModuleBridge;
import com.dalrario.kwik.settings.account.phone.BindPhoneActivity;
import com.dalrario.kwik.settings.account.phone.PhoneVerifyActivity;

import app.init.InitModule;
import app.settings.CoverImageSaver;

public class SettingsModuleBridgeImpl implements SettingsModuleBridge {
    @Override
    public InitModule createBindPhonePromptModule() {
        return new CoverImageSaver();
    }

    @Override
    public Intent buildSettingsIntent(Context context) {
        return new Intent(context, SettingsActivity.class);
    }

    /** No number is bound yet: the new-number screen with no old number. */
    @Override
    public Intent buildBindPhoneIntent(Context context, String source) {
        // The source argument is not put into the intent, and read-contacts-after-bind is left
        // unset, so BindPhoneActivity.finish reads false and never starts a contacts upload for
        // screens opened this way.
        return new BindPhoneActivity.BindPhoneIntentBuilder(context).build();
    }

    /** Security mode: the number the server named is verified by SMS to trust this device. */
    @Override
    public Intent buildPhoneVerifyIntent(Context context, boolean loginMode, String phoneNumber, String prompt) {
        // The page uri set here becomes the verify screen's page url, because
        // PhoneVerifyActivity.getPageUrl reads it back from the intent.
        return new PhoneVerifyActivity.PhoneVerifyIntentBuilder(context, "ks://bind/phoneverify")
                .setSecurityVerify(loginMode)
                .setPhoneNumber(phoneNumber)
                .setPrompt(prompt)
                .build();
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
