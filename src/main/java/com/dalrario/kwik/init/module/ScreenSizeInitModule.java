/*
 * Registers lifecycle callbacks that record screen values for each created activity and release
 * them when that activity is destroyed. HomeActivity is skipped on both sides, so every release
 * has a matching record.
 */
package com.dalrario.kwik.init.module;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dalrario.kwik.homepage.HomeActivity;

import app.activity.callback.ActivityLifecycleAdapter;
import app.core.bridge.context.AppContext;
import app.init.InitModule;
import app.util.ScreenValues;

public class ScreenSizeInitModule extends InitModule {

    public ScreenSizeInitModule() {
    }

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        AppContext.getApplication().registerActivityLifecycleCallbacks(new ScreenSizeContext());
    }

    /**
     * A non-static inner class, so the registered instance holds a reference to the enclosing
     * module for as long as it stays registered.
     */
    private class ScreenSizeContext extends ActivityLifecycleAdapter {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            super.onActivityCreated(activity, savedInstanceState);
            if (activity instanceof HomeActivity) {
                return;
            }
            ScreenValues.record(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            super.onActivityDestroyed(activity);
            if (activity instanceof HomeActivity) {
                return;
            }
            ScreenValues.release(activity);
        }
    }
}
