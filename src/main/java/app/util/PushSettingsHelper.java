package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/** Whether the app may post notifications, and the system page where the user turns them on. */
public final class PushSettingsHelper {
  private PushSettingsHelper() {}

  public static boolean isPushEnabled(Context context) {
    return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
  }

  public static void openSettings(Activity activity) {
    if (activity == null) {
      return;
    }
    activity.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName()));
  }
}
