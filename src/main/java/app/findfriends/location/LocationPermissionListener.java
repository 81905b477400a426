/*
 * Handles the outcome of the fine-location request made by LocationPermissionPresenter. A grant is
 * logged and posts LocationChoiceEvent(true). A denial that still allows a rationale shows a
 * dialog. Allowing in that dialog marks the presenter as awaiting a settings result, so
 * LocationPermissionCallback posts the real state on a later resume; refusing behaves like a plain
 * denial. A plain denial is logged, removes the presenter's lifecycle callback from the host and
 * posts LocationChoiceEvent(false).
 */
package app.findfriends.location;

import com.dalrario.kwik.homepage.R;

import app.common.PermissionHelper;
import app.feed.report.StatLogger;
import app.findfriends.event.LocationChoiceEvent;
import app.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class LocationPermissionListener implements PermissionHelper.PermissionListener {
    public final LocationPermissionPresenter presenter;
    public final BaseActivity host;

  public LocationPermissionListener(LocationPermissionPresenter locationPermissionPresenter, BaseActivity host) {
      presenter = locationPermissionPresenter;
      this.host = host;
  }

    @Override
    public void onDenied(String permission, boolean allowed, boolean expired, boolean shouldShowRequestPermissionRationale) {
        if(shouldShowRequestPermissionRationale) {
            PermissionHelper.showPermissionDialogWithCallbacks(
                    host,
                    R.string.turn_on_location,R.string.turn_on_location_city_tip,
                    ()-> {
                        StatLogger.log("FIND_FRIENDS","CLICK_LOCATION_ALLOW");
                        // No event is posted here; the outcome comes from the lifecycle callback
                        // on resume.
                        LocationPermissionPresenter.setAwaitingSettingsResult(presenter,true);
                    },
                    () -> {
                        StatLogger.log("FIND_FRIENDS","CLICK_LOCATION_DENY");
                        // The callback is removed because a refusal leaves nothing for it to
                        // report.
                        host.removeActivityCallback(LocationPermissionPresenter.getLifecycleCallback(presenter));
                        EventBus.getDefault().post(new LocationChoiceEvent(false));
                    }
            );
        } else {
            StatLogger.log("FIND_FRIENDS","CLICK_LOCATION_DENY");
            host.removeActivityCallback(LocationPermissionPresenter.getLifecycleCallback(presenter));
            EventBus.getDefault().post(new LocationChoiceEvent(false));
        }
    }

    @Override
    public void onGranted(String permission, boolean expired) {
        StatLogger.log("FIND_FRIENDS","CLICK_LOCATION_ALLOW");
        LocationChoiceEvent locationChoiceEvent = new LocationChoiceEvent(true);
        EventBus.getDefault().post(locationChoiceEvent);
    }
}
