package com.dalrario.kwik.init.module;

import android.app.Application;
import android.util.Log;

import app.init.InitModule;

/**
 * Warns when the data partition is nearly full, since drafts and downloads are written there.
 */
public class CheckAvailableFileSizeModule extends InitModule {

    public static final long LOW_SPACE = 100L * 1024 * 1024;

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        runInBackground(() -> {
            long free = application.getFilesDir().getUsableSpace();
            if (free < LOW_SPACE) {
                Log.w("CheckAvailableFileSize", "low storage: " + free + " bytes free");
            }
        });
    }
}
