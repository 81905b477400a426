/*
 * Drives one shared system information collector through two lifecycle points: it prepares when
 * the app goes to the background and collects when the main activity is created.
 */
package com.dalrario.kwik.init.module;

import android.app.Activity;

import app.init.InitModule;
import app.shared.core.monitor.SystemInfoCollector;

public class SystemInfoCollectorInitModule extends InitModule {
    public SystemInfoCollector collector = new SystemInfoCollector();

    @Override
    public void onBackground() {
        super.onBackground();
        this.collector.prepare();
    }

    @Override
    public void onMainActivityCreate(Activity activity) {
        super.onMainActivityCreate(activity);
        this.collector.collect();
    }
}
