/*
 * Initializes the Wi-Fi retry upload manager on the IO executor at application create, and asks it
 * to retry the next pending upload on every foreground.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import app.init.InitModule;
import app.upload.media.WifiRetryUploadManager;
import app.util.ThreadPools;

public final class WifiRetryUploadInitModule extends InitModule {
    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        ThreadPools.IO_EXECUTOR.submit(() -> {
            WifiRetryUploadManager.getInstance().init2();
        });
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // This call is not submitted to the IO executor, so it runs on the thread that delivers
        // onForeground.
        WifiRetryUploadManager.getInstance().retryNext();
    }
}
