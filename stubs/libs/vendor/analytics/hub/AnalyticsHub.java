/* Stand-in for the vendor SDK analytics hub: reported events go to the Android log. */
package libs.vendor.analytics.hub;

import android.util.Log;

import libs.vendor.analytics.hub.event.ReportEvent;

public final class AnalyticsHub {
    private static final AnalyticsHub INSTANCE = new AnalyticsHub();
    private final Reporter reporter = new Reporter();

    public static AnalyticsHub getInstance() {
        return INSTANCE;
    }

    public Reporter getReporter() {
        return reporter;
    }

    public static final class Reporter {
        public void report(ReportEvent event) {
            Log.i("AnalyticsHub", event.type + " " + event.key + ": " + event.value);
        }
    }
}
