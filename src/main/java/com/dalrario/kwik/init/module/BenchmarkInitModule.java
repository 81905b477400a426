package com.dalrario.kwik.init.module;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import app.init.InitModule;

/**
 * Rates the device once from its cores and memory, so later modules can pick lighter work on
 * slow devices.
 */
public class BenchmarkInitModule extends InitModule {

    public static boolean lowEndDevice;

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        ActivityManager manager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(memory);
        lowEndDevice = manager.isLowRamDevice() || Runtime.getRuntime().availableProcessors() < 4
                || memory.totalMem < 2L * 1024 * 1024 * 1024;
    }
}
