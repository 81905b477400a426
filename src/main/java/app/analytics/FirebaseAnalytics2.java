/*
 * Sends events to Firebase Analytics. When the analytics gate is on, init enables collection and
 * sets the current user id and the session timing. track logs each event with its Bundle
 * unchanged, through the Firebase instance for the application context. A holder class creates one
 * shared instance lazily.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalrario.kwik.model.Me;

import app.core.bridge.context.AppContext;
import app.util.FeatureGate;

import java.util.concurrent.TimeUnit;

public final class FirebaseAnalytics2 implements AnalyticsTracker {

    /**
     * 10 seconds = 10,000 ms, used as the minimum session duration.
     */
    public static final long MIN_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(10);
    /**
     * 30 minutes = 1,800,000 ms of inactivity before a session ends.
     */
    public static final long SESSION_TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(30);

    public FirebaseAnalytics2() {
    }

    public void init(Context context) {
        if (!FeatureGate.isAnalyticsEnabled()) {
            return;
        }

        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(context);
        firebase.setAnalyticsCollectionEnabled(true);
        firebase.setUserId(Me.getInstance().getUserId());
        firebase.setMinimumSessionDuration(MIN_INTERVAL_MILLIS);
        firebase.setSessionTimeoutDuration(SESSION_TIMEOUT_MILLIS);
    }

    @Override
    public void track(String event, Bundle params) {
        // The analytics gate is not checked here, so events are logged even when init returned
        // early.
        FirebaseAnalytics.getInstance(AppContext.getContext()).logEvent(event, params);
    }

    public static FirebaseAnalytics2 getInstance() {
        return FirebaseHolder.INSTANCE;
    }

    private static final class FirebaseHolder {
        public static final FirebaseAnalytics2 INSTANCE = new FirebaseAnalytics2();
    }
}
