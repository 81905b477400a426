/*
 * Keeps the screen sizes in static fields. init refreshes them from the display of the activity
 * last passed to record, or from the application context when no activity is held. The activity is
 * held weakly, and release clears it only if it is still the recorded one.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

import app.core.bridge.context.AppContext;

/** Screen sizes in pixels, measured on the display of the latest recorded activity. */
public final class ScreenValues {

  public static int screenWidth;
  public static int screenHeight;
  public static int realScreenWidth;
  public static int realScreenHeight;

  private static WeakReference<Activity> sActivity = new WeakReference<>(null);

  public static void record(Activity activity) {
    sActivity = new WeakReference<>(activity);
    init();
  }

  public static void release(Activity activity) {
    if (sActivity.get() == activity) {
      sActivity.clear();
    }
  }

  public static void init() {
    Context context = sActivity.get() != null ? sActivity.get() : AppContext.get();
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    DisplayMetrics metrics = new DisplayMetrics();
    // getMetrics gives the area available to apps, which can leave out system decorations;
    // getRealMetrics below gives the whole display.
    display.getMetrics(metrics);
    screenWidth = metrics.widthPixels;
    screenHeight = metrics.heightPixels;
    display.getRealMetrics(metrics);
    realScreenWidth = metrics.widthPixels;
    realScreenHeight = metrics.heightPixels;
  }
}
