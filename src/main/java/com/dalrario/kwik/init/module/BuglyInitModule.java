package com.dalrario.kwik.init.module;

import android.app.Activity;
import android.app.Application;

import com.dalrario.bugly.Bugly;
import com.tencent.bugly.crashreport.BuglyLog;

import app.init.InitModule;

/**
 * Leaves a trail of the app's state in the crash log, so a report shows what led up to it.
 */
public class BuglyInitModule extends InitModule {

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        BuglyLog.i(Bugly.TAG, "application created: " + application.getPackageName());
    }

    @Override
    public void onActivityCreated(Activity activity) {
        super.onActivityCreated(activity);
        BuglyLog.i(Bugly.TAG, "activity created: " + activity.getClass().getSimpleName());
    }

    @Override
    public void onForeground() {
        super.onForeground();
        BuglyLog.i(Bugly.TAG, "foreground");
    }

    @Override
    public void onBackground() {
        super.onBackground();
        BuglyLog.i(Bugly.TAG, "background");
    }
}
