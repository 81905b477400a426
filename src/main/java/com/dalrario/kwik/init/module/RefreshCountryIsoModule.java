/*
 * In the background at startup, this reads the country ISO code from CountryLoader and stores it
 * in AppPreferences. An empty or null result leaves the stored value unchanged. Any exception is
 * printed and swallowed, so a failed lookup also keeps the previous value.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;
import android.text.TextUtils;

import app.bridge.AppPreferences;
import app.common.CountryLoader;
import app.init.InitModule;

public class RefreshCountryIsoModule extends InitModule {
    public RefreshCountryIsoModule() {

    }

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        runInBackground(() -> refreshCountryIso());
    }

    public void refreshCountryIso() {
        try {
            String source = CountryLoader.getCountryIso();
            if (!TextUtils.isEmpty(source)) {
                AppPreferences.setCountryIso(source);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
