package app.common;

/**
 * A permission request that only acts once the permission is granted; a denial does nothing.
 */
public abstract class PermissionCallback implements PermissionHelper.PermissionListener {

    public abstract void onPermissionGranted();

    @Override
    public void onGranted(String permission, boolean showRationale) {
        onPermissionGranted();
    }

    @Override
    public void onDenied(String permission, boolean denied, boolean neverAskAgain, boolean showRationale) {
    }
}
