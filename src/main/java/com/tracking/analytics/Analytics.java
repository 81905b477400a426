/*
 * Writes each analytics event to the Android log as one info line of name and params, tagged with
 * the config's name, or "Analytics" when the event has no config.
 */
package com.tracking.analytics;

import android.util.Log;

import com.tracking.analytics.model.AnalyticsEvent;

public final class Analytics {
    private static final Analytics INSTANCE = new Analytics();

    public static Analytics get() {
        return INSTANCE;
    }

    public void log(AnalyticsEvent event) {
        Log.i(event.getConfig() == null ? "Analytics" : event.getConfig().getName(),
                event.getName() + " " + event.getParams());
    }
}
