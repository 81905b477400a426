/*
 * Application that calls MultiDex.install right after the base context attaches, before onCreate
 * runs.
 */
package com.dalrario.kwik.multidex;

import android.app.Application;
import android.content.Context;

public class MultiDexApplication extends Application {
    public MultiDexApplication() {
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
