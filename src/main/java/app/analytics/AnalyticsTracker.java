/*
 * Contract for one analytics backend: it receives an event name with its parameter Bundle.
 */
package app.analytics;

import android.os.Bundle;

public interface AnalyticsTracker {

    void track(String event, Bundle params);
}
