package app.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import app.core.bridge.context.AppContext;

/** Permission requests with plain callbacks, and the dialog that explains a denied permission. */
public final class PermissionHelper {

  public interface PermissionListener {
    void onGranted(String permission, boolean showRationale);

    /**
     * {@code neverAskAgain}: the system will not show its dialog again; {@code showRationale}: it
     * would, and the user should be told why the app needs the permission.
     */
    void onDenied(String permission, boolean denied, boolean neverAskAgain, boolean showRationale);
  }

  public static void requestSinglePermission(Activity activity, String permission,
      PermissionListener listener) {
    requestPermissions(activity, new String[] {permission}, listener);
  }

  /** Calls the listener once for each permission. */
  public static void requestPermissions(Activity activity, String[] permissions,
      PermissionListener listener) {
    requestPermissionAt(activity, permissions, 0, listener);
  }

  /** Requests one permission at a time, moving to the next once the previous has completed. */
  private static void requestPermissionAt(Activity activity, String[] permissions, int index,
      PermissionListener listener) {
    if (index >= permissions.length) {
      return;
    }
    String permission = permissions[index];
    PermissionChecker.requestPermission(activity, permission).subscribe(result -> {
      if (result.granted) {
        listener.onGranted(permission, result.shouldShowRequestPermissionRationale);
      } else {
        listener.onDenied(permission, true, !result.shouldShowRequestPermissionRationale,
            result.shouldShowRequestPermissionRationale);
      }
      requestPermissionAt(activity, permissions, index + 1, listener);
    }, error -> {
      error.printStackTrace();
      requestPermissionAt(activity, permissions, index + 1, listener);
    });
  }

  /** Runs {@code onGranted} once the storage permissions are held. */
  public static void requestPermission(Context context, Runnable onGranted) {
    requestPermission(context, onGranted, null);
  }

  /** As above, running {@code onDenied} (if any) when they are refused. */
  public static void requestPermission(Context context, Runnable onGranted, Runnable onDenied) {
    if (PermissionChecker.hasStoragePermission()) {
      run(onGranted);
      return;
    }
    Activity activity = context instanceof Activity ? (Activity) context : AppContext.getCurrentActivity();
    if (activity == null) {
      run(onDenied);
      return;
    }
    PermissionChecker.requestPermissions(activity, PermissionChecker.STORAGE)
        .subscribe(granted -> run(granted ? onGranted : onDenied), Throwable::printStackTrace);
  }

  /** Explains a permission; "OK" opens the app's settings page, then runs {@code onAllow}. */
  public static void showPermissionDialogWithCallbacks(Activity activity, int titleRes, int messageRes,
      Runnable onAllow, Runnable onDeny) {
    new AlertDialog.Builder(activity)
        .setTitle(titleRes)
        .setMessage(messageRes)
        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
          PermissionChecker.openSettings(activity);
          run(onAllow);
        })
        .setNegativeButton(android.R.string.cancel, (dialog, which) -> run(onDeny))
        .show();
  }

  private static void run(Runnable task) {
    if (task != null) {
      task.run();
    }
  }
}
