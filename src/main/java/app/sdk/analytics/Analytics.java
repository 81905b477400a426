package app.sdk.analytics;

import android.util.Log;

import app.sdk.analytics.event.AnalyticsEvent;

/** Tracks analytics events into the app's log. */
public final class Analytics {
  private static final Analytics INSTANCE = new Analytics();

  private Analytics() {}

  public static Analytics getInstance() {
    return INSTANCE;
  }

  public void track(AnalyticsEvent event) {
    Log.i("Analytics", event.toString());
  }
}
