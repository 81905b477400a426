package app.publish.presenter;

import com.dalrario.kwik.publish.R;

import app.activity.BaseActivity;
import app.common.PermissionHelper;
import app.publish.tracking.PublishTracker;

/**
 * Handles the answer to the location permission request started by {@link LocationFragment}.
 *
 * <ul>
 *   <li>granted: toggles the location option.</li>
 *   <li>denied without {@code rationale}: treated as opting out.</li>
 *   <li>denied with {@code rationale}: shows a dialog that lets the user turn location on
 *       or keep it off.</li>
 * </ul>
 */
public class LocationAuthCallback implements PermissionHelper.PermissionListener {
    /**
     * Both fields are fixed per request, so each permission request gets its own callback
     * instance.
     */
    public final LocationFragment locationFragment;
    public final BaseActivity page;

    public LocationAuthCallback(LocationFragment locationFragment, BaseActivity page) {
        this.locationFragment = locationFragment;
        this.page = page;
    }

    /** Fired when the permission is granted. Toggles the location option. */
    @Override
    public void onGranted(String permission, boolean shouldShowRationale) {
        PublishTracker.trackPageEvent("PUBLISH", "CLICK_LOCATION_ALLOW");
        // refreshLocation(true) flips the option. The request is only made while the option is
        // off, so the flip turns it on and saves it to PublishPrefs.
        locationFragment.refreshLocation(true);
    }

    /** Fired when the permission is denied; opts out, or asks again when {@code rationale} is set. */
    @Override
    public void onDenied(String permission, boolean granted, boolean denied, boolean rationale) {
        if (rationale) {
            // Let the user turn location on or stick with the opt-out.
            Runnable onGrant = () -> {
                PublishTracker.trackPageEvent("PUBLISH", "CLICK_LOCATION_ALLOW");
                // Only the presenter's own flag is set. The draft's option, the switch and the
                // registered activity callback are left as they are.
                locationFragment.allowLocated = true;
            };
            Runnable onDeny = () -> {
                PublishTracker.trackPageEvent("PUBLISH", "CLICK_LOCATION_DENY");
                // Drops the callback added in requestLocationPermission, because the user keeps
                // location off.
                page.removeActivityCallback(locationFragment.listener);
                locationFragment.refreshLocation(false);
            };
            PermissionHelper.showPermissionDialogWithCallbacks(
                    page,
                    R.string.turn_on_location,
                    R.string.turn_on_location_dialog_desc,
                    onGrant,
                    onDeny
            );
        } else {
            PublishTracker.trackPageEvent("PUBLISH", "CLICK_LOCATION_DENY");
            // A false refresh never changes the option. It only re-applies the draft's value to
            // the switch and logs it.
            locationFragment.refreshLocation(false);
        }
    }
}
