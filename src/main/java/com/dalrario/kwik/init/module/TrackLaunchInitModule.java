/*
 * Reports the process's start milestones to the launch tracker: base-context attach, application
 * create (which also registers activity lifecycle callbacks) and each move to the background.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;
import android.content.Context;

import app.init.InitModule;
import app.launch.tracker.LaunchActivityCallbacks;
import app.launch.tracker.LaunchTracker;

public class TrackLaunchInitModule extends InitModule {

    @Override
    public void onApplicationAttachBaseContext(Context context) {
        super.onApplicationAttachBaseContext(context);
        LaunchTracker.getInstance().onAppAttachContext();
    }

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        application.registerActivityLifecycleCallbacks(new LaunchActivityCallbacks());
        LaunchTracker.getInstance().onAppCreate();
    }

    @Override
    public void onBackground() {
        super.onBackground();
        LaunchTracker.getInstance().onAppBackgrounded();
    }
}
