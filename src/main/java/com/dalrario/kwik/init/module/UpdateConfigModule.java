/*
 * On each foreground, fetches the global config named "android.json" in the background and saves
 * it as the security config.
 */
package com.dalrario.kwik.init.module;

import android.annotation.SuppressLint;

import app.bridge.AppConfigStore;
import app.net.api.ApiClient;
import app.init.InitModule;
import app.network.ResponseMapper;
import app.network2.SchedulerPools;

import io.reactivex.internal.functions.Functions;

public class UpdateConfigModule extends InitModule {
    @Override
    public void onForeground() {
        super.onForeground();
        runInBackground(() -> requestUpdateConfig());
    }

    @SuppressLint({"CheckResult"})
    public void requestUpdateConfig() {
        // The save runs in doOnNext before observeOn, so it happens before the switch to the main
        // scheduler; only the empty success consumer runs there, and errors are printed.
        ApiClient.getApiService().getGlobalConfig("android.json").map(new ResponseMapper<>())
                .doOnNext(AppConfigStore::saveSecurityConfig).observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(Functions.emptyConsumer(), Throwable::printStackTrace);
    }
}
