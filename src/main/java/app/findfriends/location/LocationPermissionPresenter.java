/*
 * Decides on bind whether to prompt for fine location on the find-friends page, and announces the
 * result as a LocationChoiceEvent. A prompt is sent only when the stored request value is 0 and
 * the permission is missing. That value is set to 1 first, so later binds skip the prompt and post
 * the current permission state at once. The request logs a task event and an analytics event,
 * registers the lifecycle callback on the host and hands the result to a
 * LocationPermissionListener. The awaiting flag and the callback are shared with that listener and
 * with LocationPermissionCallback through the static accessors.
 */
package app.findfriends.location;

import android.Manifest;
import android.content.Context;

import app.log.proto.ClickEvent;
import app.activity.callback.ActivityCallbacks;
import app.bridge.AppPreferences;
import app.common.PermissionChecker;
import app.common.PermissionHelper;
import app.findfriends.event.LocationChoiceEvent;
import app.findfriends.model.CityInfo;
import app.log.event.LogBuilders;
import app.log.event.TaskLogBuilder;
import app.presenter.BasePresenter;
import app.activity.BaseActivity;
import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;
import find.friends.LocationRequest;

import org.greenrobot.eventbus.EventBus;

public class LocationPermissionPresenter extends BasePresenter<CityInfo, LocationRequest> {
    /**
     * Set when the user allows from the rationale dialog; read and cleared by
     * LocationPermissionCallback on resume.
     */
    public boolean awaitingSettingsResult = false;
    public ActivityCallbacks lifecycleCallback;


    public LocationPermissionPresenter() {
        // Created once per presenter, so the same instance is registered before the request and
        // removed on denial.
        this.lifecycleCallback = new LocationPermissionCallback(this);
    }

    // Accessors used by the permission callback and listener.
    public static boolean isAwaitingSettingsResult(LocationPermissionPresenter presenter) {
        return presenter.awaitingSettingsResult;
    }

    public static Context contextOf(LocationPermissionPresenter presenter) {
        return presenter.getContext();
    }

    public static ActivityCallbacks getLifecycleCallback(LocationPermissionPresenter presenter) {
        return presenter.lifecycleCallback;
    }

    /**
     * Returns the value it just stored.
     */
    public static boolean setAwaitingSettingsResult(LocationPermissionPresenter presenter, boolean awaiting) {
        presenter.awaitingSettingsResult = awaiting;
        return awaiting;
    }

    @Override
    public void onBind(CityInfo cityInfo, LocationRequest request) {
        super.onBind(cityInfo, request);
        if(AppPreferences.getRequestLocationFindFriends() == 0
          && !PermissionChecker.hasPermission(getContext(),Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Written before the request, so a second bind while the prompt is showing does not
            // request again.
            AppPreferences.setRequestLocationFindFriends(1);
            requestLocationPermission();
        } else {
            EventBus.getDefault().post(new LocationChoiceEvent(PermissionChecker.hasPermission(getContext(),Manifest.permission.ACCESS_FINE_LOCATION)));
        }
    }

    public final void requestLocationPermission() {
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.pageName = "FIND_FRIENDS";


        TaskLogBuilder taskBuilder = LogBuilders.newTaskBuilder();
        taskBuilder.setLabel("SHOW_LOCATION_AUTHORIZE");
        TaskLogBuilder configuredBuilder = taskBuilder;
        configuredBuilder.setConfig(clickEvent);
        configuredBuilder.send();

        Analytics analytics = Analytics.getInstance();
        AnalyticsEvent.Builder eventBuilder = AnalyticsEvent.builder();
        eventBuilder.setName("SHOW_LOCATION_AUTHORIZE");
        analytics.logEvent(eventBuilder.build());
        BaseActivity host = getCallerContext().host;
        // Registered before requesting, so the callback is in place for the resume that follows
        // the permission flow.
        host.registerActivityCallbacks(lifecycleCallback);
        PermissionHelper.requestPermissions(host,new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new LocationPermissionListener(this,host));
    }
}
