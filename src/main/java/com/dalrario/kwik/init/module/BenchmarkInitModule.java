package com.dalrario.kwik.init.module;

import android.app.Application;

import app.init.InitModule;
import benchmark.BenchmarkManager;

/**
 * Hands the application to the codec benchmark and, once home is created, lets it start a run when
 * the clip kit's config asks for one (the create menu stops a run that is still going).
 */
public class BenchmarkInitModule extends InitModule {

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        BenchmarkManager.getInstance().init(application);
    }

    @Override
    public void onHomeActivityCreate() {
        super.onHomeActivityCreate();
        BenchmarkManager.getInstance().startAsync();
    }
}
