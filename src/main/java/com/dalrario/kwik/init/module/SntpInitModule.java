/*
 * At application creation, this syncs time with NtpClock over a new OkHttpClient, but only when a
 * network connection exists at that moment; nothing here retries the sync later.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import app.init.InitModule;
import f.j.d.time.NtpClock;
import netinfo.NetworkUtils2;
import okhttp3.OkHttpClient;

public class SntpInitModule extends InitModule {
    public SntpInitModule() {
    }

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        if (NetworkUtils2.isNetworkConnected()) {
            new NtpClock(new OkHttpClient()).syncTime();
        }
    }
}
