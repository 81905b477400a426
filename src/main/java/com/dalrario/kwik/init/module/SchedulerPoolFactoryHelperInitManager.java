package com.dalrario.kwik.init.module;

import android.content.Context;

import app.init.InitModule;

/**
 * RxJava's scheduler pools start a purge thread unless told otherwise; set before the first
 * scheduler is created.
 */
public class SchedulerPoolFactoryHelperInitManager extends InitModule {

    @Override
    public void onApplicationAttachBaseContext(Context context) {
        super.onApplicationAttachBaseContext(context);
        System.setProperty("rx2.purge-enabled", "false");
    }
}
