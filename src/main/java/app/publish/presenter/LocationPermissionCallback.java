package app.publish.presenter;

import android.Manifest;
import android.app.Activity;

import org.greenrobot.eventbus.EventBus;

import publish.location.event.LocationEvent;
import app.activity.callback.ActivityCallbacks;
import app.common.PermissionChecker;

public class LocationPermissionCallback extends ActivityCallbacks {
    public final LocationFragment turnLocationPresenter;

    public LocationPermissionCallback(LocationFragment turnLocationPresenter) {
        this.turnLocationPresenter = turnLocationPresenter;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Acts only after LocationFragment has set mAllowGetLocation. Clearing the flag first
        // means later resumes return early even if unregistering fails.
        if (!turnLocationPresenter.allowLocated) {
            return;
        }
        turnLocationPresenter.allowLocated = false;
        boolean result = PermissionChecker.hasPermission(turnLocationPresenter.getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION);
        // Posts the raw permission check result for ACCESS_FINE_LOCATION.
        EventBus.getDefault().post(new LocationEvent(result));
        // Only the first resume is handled
        try {
            // A failure here is only printed. The cleared flag already stops any repeat handling.
            activity.unregisterActivityLifecycleCallbacks(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
