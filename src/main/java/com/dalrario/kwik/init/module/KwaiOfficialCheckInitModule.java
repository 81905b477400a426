/*
 * Each time any activity resumes, this reruns the signature check on the async scheduler. Back on
 * the main scheduler, it finishes that same activity when the check reports failure. The
 * isFinishing test skips an activity that is already closing, and a successful check does nothing.
 * The returned subscription is not kept, which is what the CheckResult suppression covers.
 */
package com.dalrario.kwik.init.module;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;

import app.activity.callback.ActivityLifecycleAdapter;
import app.common.SignatureVerifier;
import app.core.bridge.context.AppContext;
import app.init.InitModule;
import app.network2.SchedulerPools;

public final class KwaiOfficialCheckInitModule extends InitModule {
    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        AppContext.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @SuppressLint("CheckResult")
            @Override
            public void onActivityResumed(final Activity activity) {
                SignatureVerifier.verifySignature()
                        .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                        .observeOn(SchedulerPools.MAIN_SCHEDULER)
                        .subscribe(success -> {
                            if (!success && !activity.isFinishing()) {
                                activity.finish();
                            }
                        });
            }
        });
    }
}
