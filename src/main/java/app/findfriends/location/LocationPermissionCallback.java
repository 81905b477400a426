/*
 * Activity lifecycle callback registered before the location permission request. It acts only on a
 * resume while its presenter awaits a settings result. It clears that flag, and if the home
 * activity's current page is a shown FindFriendsFragment, it posts a LocationChoiceEvent with the
 * current permission state and unregisters itself.
 */
package app.findfriends.location;

import android.Manifest;
import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.homepage.HomeActivity;

import app.activity.callback.ActivityCallbacks;
import app.common.PermissionChecker;
import app.findfriends.event.LocationChoiceEvent;
import find.friends.FindFriendsFragment;

import org.greenrobot.eventbus.EventBus;

public class LocationPermissionCallback extends ActivityCallbacks {
  public final LocationPermissionPresenter presenter;
  public LocationPermissionCallback(LocationPermissionPresenter locationPermissionPresenter) {
    presenter = locationPermissionPresenter;
  }

  @Override
  public void onActivityResumed(Activity activity) {
    if(!LocationPermissionPresenter.isAwaitingSettingsResult(presenter)) return;
    LocationPermissionPresenter.setAwaitingSettingsResult(presenter,false);
    // The resumed activity must be a HomeActivity for this cast to succeed.
    Fragment newFragment = ((HomeActivity)activity).getCurrentPage();
    // If the page is hidden or is not a FindFriendsFragment, the flag stays cleared and the
    // callback stays registered without posting.
    if(newFragment.isAdded() && !newFragment.isHidden()) {
      if(newFragment instanceof FindFriendsFragment) {
        EventBus.getDefault().post(new LocationChoiceEvent(PermissionChecker.hasPermission(LocationPermissionPresenter.contextOf(presenter),Manifest.permission.ACCESS_FINE_LOCATION)));
        try {
          activity.unregisterActivityLifecycleCallbacks(this);
        } catch (Throwable throwable) {
          throwable.printStackTrace();
        }
      }
    }
  }
}
