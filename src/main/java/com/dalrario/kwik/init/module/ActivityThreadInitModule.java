/*
 * Stores the current process name when the application context attaches and raises the priority of
 * the calling thread. isMainProcess compares the stored name with the package name, which is the
 * name of the app's main process.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;
import android.content.Context;
import android.os.Process;

import app.init.InitModule;

/**
 * Remembers which process this is; the other modules start only their main-process work.
 */
public class ActivityThreadInitModule extends InitModule {

    /**
     * Shared static state; it stays null until onApplicationAttachBaseContext runs.
     */
    public static String processName;

    @Override
    public void onApplicationAttachBaseContext(Context context) {
        super.onApplicationAttachBaseContext(context);
        processName = Application.getProcessName();
        // Applies to the thread that runs attachBaseContext, not to the whole process.
        Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
    }

    public static boolean isMainProcess(Context context) {
        // A name that has not been stored yet counts as the main process, so checks made before
        // attach return true.
        return processName == null || processName.equals(context.getPackageName());
    }
}
