/*
 * Ties LaunchTimer to app visibility: the timer starts each time the app comes to the foreground
 * and stops each time it goes to the background.
 */
package com.dalrario.kwik.init.module;

import app.init.InitModule;
import app.perf.LaunchTimer;

public class LeaveApplicationLogInitModule extends InitModule {

    @Override
    public void onBackground() {
        super.onBackground();
        LaunchTimer.stop();
    }

    @Override
    public void onForeground() {
        super.onForeground();
        LaunchTimer.start();
    }
}
