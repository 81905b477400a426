package com.dalrario.kwik.init.module;

import android.annotation.SuppressLint;
import android.app.Application;

import app.feature.config.ExperimentManager;
import app.init.InitModule;
import app.net.api.ApiClient;
import app.network.ResponseMapper;

/**
 * Fetches the experiment settings once per process start; until they arrive the last stored ones
 * apply.
 */
public class ABTestInitModule extends InitModule {

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        runInBackground(this::requestExperimentConfig);
    }

    @SuppressLint({"CheckResult"})
    public void requestExperimentConfig() {
        ApiClient.getApiService().getExperimentConfig().map(new ResponseMapper<>())
                .subscribe(ExperimentManager.getInstance()::updateConfig, Throwable::printStackTrace);
    }
}
