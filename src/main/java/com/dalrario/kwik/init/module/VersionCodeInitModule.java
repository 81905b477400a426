/*
 * Records the app version in preferences at application create, using a background task.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;
import android.text.TextUtils;

import app.bridge.AppPreferences;
import app.init.InitModule;

public final class VersionCodeInitModule extends InitModule {
    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        runInBackground(() -> {
            // remember the previous version when the app was updated
            if (!TextUtils.equals(AppPreferences.getCurrentVersionName(), "2.8.3.1000678")) {
                // The old current value becomes the latest value and the literal becomes current;
                // when the stored version already matches, nothing is written.
                AppPreferences.setLatestVersionName(AppPreferences.getCurrentVersionName());
                AppPreferences.setCurrentVersionName("2.8.3.1000678");
            }
        });
    }
}
