package com.dalrario.kwik.init.module;

import android.app.Application;
import android.text.TextUtils;

import app.shared.core.Preferences;
import app.init.InitModule;

public final class VersionCodeInitModule extends InitModule {
    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        runInBackground(() -> {
            // remember the previous version when the app was updated
            if (!TextUtils.equals(Preferences.getCurrentVersion(), "2.8.3.1000678")) {
                Preferences.setPreviousVersion(Preferences.getCurrentVersion());
                Preferences.setCurrentVersion("2.8.3.1000678");
            }
        });
    }
}
