/*
 * Activity lifecycle callback that acts on the first resume after the flag on its
 * LocationPermissionPresenter2 is set. On that resume it clears the flag and posts a
 * LocationGrantedEvent with the current fine-location permission state. It then unregisters itself
 * from the activity.
 */
package app.findfriends.location;

import android.Manifest;
import android.app.Activity;

import app.activity.callback.ActivityCallbacks;
import app.common.PermissionChecker;
import app.findfriends.event.LocationGrantedEvent;

import org.greenrobot.eventbus.EventBus;

public class LocationGrantedCallback extends ActivityCallbacks {
  public final LocationPermissionPresenter2 presenter;
  public LocationGrantedCallback(LocationPermissionPresenter2 locationPermissionPresenter) {
    presenter = locationPermissionPresenter;
  }

  @Override
  public void onActivityResumed(Activity activity) {
    if(!LocationPermissionPresenter2.isLocationAllowed(presenter)) return;
    // Clearing the flag first means later resumes return early even if unregistering fails.
    LocationPermissionPresenter2.setLocationAllowed(presenter,false);
    EventBus.getDefault().post(new LocationGrantedEvent(PermissionChecker.hasPermission(LocationPermissionPresenter2.getPresenterContext(presenter),Manifest.permission.ACCESS_FINE_LOCATION)));
    try {
      activity.unregisterActivityLifecycleCallbacks(this);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }
}
