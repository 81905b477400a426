package app.core.bridge.context;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;

import app.activity.BaseActivity;
import app.core.main.base.ui.DraftSession;
import app.activity.callback.ActivityLifecycleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the application: gives static access to the application and keeps the stack of live
 * activities, oldest first, and how many of them are started.
 */
public class AppContext extends Application {

  private static AppContext sInstance;
  private final List<Activity> activities = new ArrayList<>();
  private int startedCount;
  private static DraftSession sDraftSession;

  public AppContext() {
    sInstance = this;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
      }

      @Override
      public void onActivityStarted(Activity activity) {
        startedCount++;
      }

      @Override
      public void onActivityStopped(Activity activity) {
        startedCount--;
      }

      @Override
      public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
      }
    });
  }

  public static AppContext get() {
    return sInstance;
  }

  public static AppContext getInstance() {
    return sInstance;
  }

  public static AppContext getApplication() {
    return sInstance;
  }

  public static AppContext getAppContext() {
    return sInstance;
  }

  public static Context getContext() {
    return sInstance;
  }

  /**
   * The most recently created live activity that is a {@link BaseActivity}, or null.
   */
  public static BaseActivity getCurrentActivity() {
    List<Activity> activities = sInstance.activities;
    for (int i = activities.size() - 1; i >= 0; i--) {
      if (activities.get(i) instanceof BaseActivity) {
        return (BaseActivity) activities.get(i);
      }
    }
    return null;
  }

  public static BaseActivity getTopActivity() {
    return getCurrentActivity();
  }

  public static List<Activity> getActivities() {
    return new ArrayList<>(sInstance.activities);
  }

  /**
   * The draft session in progress, or null when none is open.
   */
  public static DraftSession getDraftSession() {
    return sDraftSession;
  }

  public static boolean isAppForeground() {
    return sInstance.startedCount > 0;
  }

  /**
   * True when the user has turned off this app's notifications.
   */
  public static boolean isDisabled() {
    return !NotificationManagerCompat.from(sInstance).areNotificationsEnabled();
  }
}
