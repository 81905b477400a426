/*
 * Handles the outcome of the fine location permission request started by
 * LocationPermissionPresenter2. A grant logs an allow click and posts LocationGrantedEvent(true)
 * on the default EventBus. A denial either shows a dialog whose allow and deny buttons decide the
 * result, or goes straight to the deny path. The deny path unregisters the presenter's activity
 * callback from the host and posts LocationGrantedEvent(false).
 */
package app.findfriends.location;

import app.activity.BaseActivity;
import app.common.PermissionHelper;
import app.findfriends.event.LocationGrantedEvent;
import app.feed.report.StatLogger;

import com.dalrario.kwik.homepage.R;

import org.greenrobot.eventbus.EventBus;

public class LocationPermissionCallback2 implements PermissionHelper.PermissionListener {
    public final LocationPermissionPresenter2 presenter;
    public final BaseActivity host;

    public LocationPermissionCallback2(LocationPermissionPresenter2 presenter, BaseActivity host) {
        this.presenter = presenter;
        this.host = host;
    }

    @Override
    public void onGranted(String permission, boolean showRequestPermission) {
        StatLogger.log("SELECT_LOCATION", "CLICK_LOCATION_ALLOW");
        EventBus.getDefault().post(new LocationGrantedEvent(true));
    }

    @Override
    public void onDenied(String permission, boolean granted, boolean showRationale, boolean showRequestPermission) {
        if (showRequestPermission) {
            // The dialog's allow button only sets the presenter's locationAllowed flag. It posts
            // no event and leaves the activity callback registered on the host.
            Runnable allowCallback = () -> {
                StatLogger.log("SELECT_LOCATION", "CLICK_LOCATION_ALLOW");
                LocationPermissionPresenter2.setLocationAllowed(presenter, true);
            };
            Runnable denyCallback = () -> {
                StatLogger.log("SELECT_LOCATION", "CLICK_LOCATION_DENY");
                host.removeActivityCallback(LocationPermissionPresenter2.getLocationCallback(presenter));
                EventBus.getDefault().post(new LocationGrantedEvent(false));
            };
            PermissionHelper.showPermissionDialogWithCallbacks(host, R.string.turn_on_location, R.string.turn_on_location_city_tip, allowCallback, denyCallback);
            return;
        }
        // Without the dialog the denial takes effect at once, with the same log, unregistering and
        // false event as the dialog's deny button.
        StatLogger.log("SELECT_LOCATION", "CLICK_LOCATION_DENY");
        host.removeActivityCallback(LocationPermissionPresenter2.getLocationCallback(presenter));
        EventBus.getDefault().post(new LocationGrantedEvent(false));
    }
}
