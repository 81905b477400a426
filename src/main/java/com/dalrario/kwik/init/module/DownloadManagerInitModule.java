/*
 * Sets up the download manager when the application is created, giving it the app-specific
 * external Downloads folder and a DownloadNotifier.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;
import android.os.Environment;

import app.download.notify.DownloadNotifier;
import app.init.InitModule;
import download.manager.DownloadManager;

public class DownloadManagerInitModule extends InitModule {

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        // getExternalFilesDir returns null when shared storage is unavailable, and that value is
        // passed on as is.
        DownloadManager.init(application, application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), new DownloadNotifier());
    }
}
