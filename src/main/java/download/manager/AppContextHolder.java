/*
 * Static holder for the application Context and download directory that DownloadManager.init fills
 * in and the other download classes read.
 */
package download.manager;

import android.content.Context;

import java.io.File;

public final class AppContextHolder {

    public static Context appContext;
    public static File downloadDir;

    public static void setAppContext(Context applicationContext) {
        // Keeps the application context of the argument, not the argument itself, so an Activity
        // passed in is not held here.
        AppContextHolder.appContext = applicationContext.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static File getDownloadDir() {
        return downloadDir;
    }

    public static void setDownloadDir(File downloadDir) {
        AppContextHolder.downloadDir = downloadDir;
    }
}
