/*
 * Asks for fine location on the first bind and otherwise reports the current permission state as a
 * LocationGrantedEvent on the default EventBus. A stored preference is set to 1 before the prompt,
 * which limits it to a single request. Before prompting it logs a show event to two loggers and
 * registers locationCallback on the host activity. It then passes the result to a
 * LocationPermissionCallback2, which reads and writes this presenter's fields through the static
 * helpers.
 */
package app.findfriends.location;

import android.content.Context;

import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;
import app.bridge.AppPreferences;
import app.activity.BaseActivity;
import app.activity.callback.ActivityCallbacks;
import app.common.PermissionChecker;
import app.common.PermissionHelper;
import find.friends.LocationRequest;
import app.findfriends.event.LocationGrantedEvent;
import app.findfriends.model.CityInfo;
import app.log.event.TaskLogBuilder;
import app.log.event.LogBuilders;
import app.presenter.BasePresenter;
import app.log.proto.ClickEvent;

import org.greenrobot.eventbus.EventBus;

public class LocationPermissionPresenter2 extends BasePresenter<CityInfo, LocationRequest> {
    /**
     * Registered on the host before each request; the deny paths in LocationPermissionCallback2
     * remove it again.
     */
    public ActivityCallbacks locationCallback = new LocationGrantedCallback(this);

    /**
     * Starts false and becomes true only through setLocationAllowed, from the dialog's allow
     * button.
     */
    public boolean locationAllowed = false;

    public static boolean isLocationAllowed(LocationPermissionPresenter2 presenter) {
        return presenter.locationAllowed;
    }

    public static Context getPresenterContext(LocationPermissionPresenter2 presenter) {
        return presenter.getContext();
    }

    public static ActivityCallbacks getLocationCallback(LocationPermissionPresenter2 presenter) {
        return presenter.locationCallback;
    }

    public static boolean setLocationAllowed(LocationPermissionPresenter2 presenter, boolean allowed) {
        presenter.locationAllowed = allowed;
        return allowed;
    }

    @Override
    public void onBind(CityInfo item, LocationRequest request) {
        super.onBind(item, request);
        // A rebind neither prompts nor posts an event.
        if (isRebind()) {
            return;
        }
        // Ask only once; afterwards just report the current permission state.
        if (AppPreferences.getRequestLocationSelectCity() == 0 && !PermissionChecker.hasPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION")) {
            // Example: with the pref at 0 and no permission, the pref becomes 1 and the prompt
            // runs. With the pref at 0 and the permission already held, the else branch runs and
            // the pref stays 0, so a later loss of the permission can still prompt once.
            AppPreferences.setRequestLocationSelectCity(1);
            requestLocationPermission();
        } else {
            EventBus.getDefault().post(new LocationGrantedEvent(PermissionChecker.hasPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION")));
        }
    }

    public final void requestLocationPermission() {
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.pageName = "SELECT_LOCATION";
        TaskLogBuilder taskBuilder = LogBuilders.newTaskBuilder();
        taskBuilder.setLabel("SHOW_LOCATION_AUTHORIZE");
        taskBuilder.setConfig(clickEvent);
        taskBuilder.send();

        Analytics analytics = Analytics.getInstance();
        AnalyticsEvent.Builder builder = AnalyticsEvent.builder();
        builder.setName("SHOW_LOCATION_AUTHORIZE");
        analytics.logEvent(builder.build());

        BaseActivity activity = getCallerContext().host;
        // Registering first means the callback is in place before any result of this request
        // reaches the activity.
        activity.registerActivityCallbacks(locationCallback);
        PermissionHelper.requestPermissions(activity, new String[]{"android.permission.ACCESS_FINE_LOCATION"},
                new LocationPermissionCallback2(this, activity));
    }

}
