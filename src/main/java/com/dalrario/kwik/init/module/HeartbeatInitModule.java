/*
 * Keeps one Heartbeat in step with the app lifecycle. It is created at application creation, and
 * its foreground flag follows the foreground and background callbacks. It is started from the
 * delayed home hook only while the app is in the foreground, restarted after login, and stopped
 * once all activities are destroyed.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import app.core.bridge.context.AppContext;
import app.feed.report.Heartbeat;
import app.init.InitModule;

public class HeartbeatInitModule extends InitModule {

    /**
     * Null until onApplicationCreate; the login and destroy hooks check for null, while the
     * foreground, background and home hooks rely on creation having happened first.
     */
    public Heartbeat heartbeat;

    public HeartbeatInitModule() {
    }

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        heartbeat = new Heartbeat();
    }

    @Override
    public void onBackground() {
        super.onBackground();
        heartbeat.setForeground(false);
    }

    @Override
    public void onForeground() {
        super.onForeground();
        heartbeat.setForeground(true);
    }

    @Override
    public void onHomeActivityDisplayedOrAfterCreate5s() {
        super.onHomeActivityDisplayedOrAfterCreate5s();
        runInBackground(() -> {
            if (AppContext.isAppForeground()) {
                heartbeat.start();
            }
        });
    }

    @Override
    public void onLoginFinished() {
        super.onLoginFinished();
        if (null != heartbeat && AppContext.isAppForeground()) {
            // Stopping before starting lets an already running heartbeat begin again after login
            // instead of being started twice.
            heartbeat.stop();
            heartbeat.start();
        }
    }

    @Override
    public void onAllActivityDestroyed() {
        super.onAllActivityDestroyed();
        if (null != heartbeat) {
            heartbeat.stop();
        }
    }
}
