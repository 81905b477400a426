/*
 * Installs a PreferenceBridge as early as attachBaseContext, giving the preferences layer storage,
 * JSON conversion and a user-id lookup. The "DefaultPreferenceHelper" name is served by one
 * PreferencesWrapper over the base context, created on first use. Every other name goes to
 * PreferencesFactory.
 */
package com.dalrario.kwik.init.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalrario.kwik.model.Me;

import app.common.PreferencesWrapper;
import app.core.bridge.context.AppContext;
import app.init.InitModule;
import app.net.api.JsonUtils;
import app.prefs.PreferenceBridge;
import app.prefs.PreferenceBridgeHolder;
import app.util.prefs.PreferencesFactory;

import java.lang.reflect.Type;

public class PreferenceInitModule extends InitModule {

    @Override
    public void onApplicationAttachBaseContext(Context baseContext) {
        super.onApplicationAttachBaseContext(baseContext);
        PreferenceBridgeHolder.setBridge(new PreferenceBridge() {

            // Created on the first request for "DefaultPreferenceHelper" and returned for every
            // later request of that name.
            public SharedPreferences preferences;

            @Override
            public SharedPreferences getSharedPreferences(String name) {
                if ("DefaultPreferenceHelper".equals(name)) {
                    if (preferences == null) {
                        preferences = new PreferencesWrapper(baseContext);
                    }
                    return preferences;
                }
                // Other names go through AppContext.getApplication(), which has to be available
                // when they are requested, while the default name needs only the base context.
                return PreferencesFactory.get(AppContext.getApplication())
                        .getPreferences(name);
            }

            @Override
            public <D> D fromJson(String json, Type type) {
                try {
                    // Any parse failure is printed and yields null.
                    return JsonUtils.GSON.fromJson(json, type);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public String toJson(Object obj) {
                // Null input gives null, while a serialization failure gives an empty string, so
                // the two cases stay distinguishable.
                if (obj == null) {
                    return null;
                }
                try {
                    return JsonUtils.GSON.toJson(obj);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public String getSpecialValue(String key) {
                // Only the "user" key is recognized; any other key yields an empty string.
                if ("user".equals(key)) {
                    return Me.getInstance().getUserId();
                }
                return "";
            }
        });
    }
}
