// Stand-in for Firebase Analytics (its SDK talks to its vendor's servers, which can't be reached here): events go to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;
    private boolean collectionEnabled = true;
    private String userId;
    private long minimumSessionDurationMs;
    private long sessionTimeoutMs;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMinimumSessionDuration(long millis) {
        minimumSessionDurationMs = millis;
    }

    public void setSessionTimeoutDuration(long millis) {
        sessionTimeoutMs = millis;
    }

    /**
     * Sends nothing; while collection is on, each event goes to the debug log with the user id and
     * params.
     */
    public void logEvent(String name, Bundle params) {
        if (collectionEnabled) {
            Log.d(TAG, name + " user=" + userId + " " + params);
        }
    }
}
