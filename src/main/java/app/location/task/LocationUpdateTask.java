/*
 * Runs on the HTTP executor after a new fix. It saves the point as the last location in
 * preferences. It calls hasName on the point only when the cached location has an empty title. It
 * then posts a LocationNotifyTask to deliver the point to the listeners.
 */
package app.location.task;

import android.text.TextUtils;

import app.bridge.AppPreferences;
import app.feed.report.LogUtils;
import app.location.NamedLocationPoint;
import app.util.HandlerUtils;

public final class LocationUpdateTask implements Runnable {

    public final NamedLocationPoint locator;

    public LocationUpdateTask(NamedLocationPoint location) {
        this.locator = location;
    }

    @Override
    public void run() {
        AppPreferences.setLastLocation(this.locator);
        // This is the value setLocation stored just before this task was submitted, unless another
        // fix replaced it since.
        NamedLocationPoint location = LocationManager2.getLocation();
        if (TextUtils.isEmpty(location.getTitle())) {
            try {
                // Any exception here is logged, and notification still goes ahead.
                locator.hasName();
            } catch (Exception ex) {
                LogUtils.logError("updatelocation", ex);
            }


        }
        HandlerUtils.post(new LocationNotifyTask(this));
    }
}
