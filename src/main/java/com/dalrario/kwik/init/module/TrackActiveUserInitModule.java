/*
 * Opens a private preferences file when the application is created. On each return to the
 * foreground it stores today's day number and adds one to a day counter, but only when the stored
 * day differs.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

import app.init.InitModule;

/**
 * Counts the days on which the app came to the foreground.
 */
public class TrackActiveUserInitModule extends InitModule {

    /**
     * Set in onApplicationCreate; onForeground depends on that call having come first.
     */
    public SharedPreferences preferences;

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        preferences = application.getSharedPreferences("active_user", Context.MODE_PRIVATE);
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // Whole days since the epoch in UTC, so the day rolls over at UTC midnight, not local
        // midnight.
        long today = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis());
        // The -1 default makes the first foreground ever count as a new day; later foregrounds on
        // the same day leave the counter alone.
        if (preferences.getLong("last_active_day", -1) != today) {
            preferences.edit().putLong("last_active_day", today)
                    .putInt("active_days", preferences.getInt("active_days", 0) + 1).apply();
        }
    }
}
