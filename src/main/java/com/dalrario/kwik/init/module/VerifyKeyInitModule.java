/*
 * Runs key verification in the background when the main activity is created; the result is
 * discarded and any error is only printed.
 */
package com.dalrario.kwik.init.module;

import android.annotation.SuppressLint;
import android.app.Activity;

import app.shared.core.global.security.KeyVerifier;
import app.init.InitModule;

import io.reactivex.internal.functions.Functions;

public class VerifyKeyInitModule extends InitModule {
    @Override
    @SuppressLint({"CheckResult"})
    public void onMainActivityCreate(Activity activity) {
        super.onMainActivityCreate(activity);
        runInBackground(() -> KeyVerifier.verify().subscribe(Functions.emptyConsumer(), Throwable::printStackTrace));
    }
}
