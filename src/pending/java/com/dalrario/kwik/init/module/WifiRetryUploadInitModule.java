package com.dalrario.kwik.init.module;

import android.app.Application;

import app.init.InitModule;
import app.shared.core.upload.retry.UploadRetryManager;
import app.util.ThreadPools;

public final class WifiRetryUploadInitModule extends InitModule {
    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        // Restored on a background pool. Nothing here orders this against the retry in
        // onForeground.
        ThreadPools.BACKGROUND.submit(() -> {
            UploadRetryManager.getInstance().restorePendingTasks();
        });
    }

    @Override
    public void onForeground() {
        super.onForeground();
        UploadRetryManager.getInstance().retryPendingTasks();
    }
}
