/*
 * Reads system bar sizes and converts units from a context's resources, and shows an activity's
 * status bar again after full screen. The coloured setStatusBar calls the plain one first, so both
 * leave full screen before any colour or icon tone is applied.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class DisplayUtils {

  public static int getStatusBarHeight(Context context) {
    return getSystemDimen(context, "status_bar_height");
  }

  public static int getNavigationBarHeight(Context context) {
    return getSystemDimen(context, "navigation_bar_height");
  }

  private static int getSystemDimen(Context context, String name) {
    Resources res = context.getResources();
    int id = res.getIdentifier(name, "dimen", "android");
    // When the name isn't found the identifier is 0, and the size returned is 0.
    return id > 0 ? res.getDimensionPixelSize(id) : 0;
  }

  public static int dpToPx(Context context, float dp) {
    // The cast truncates: at density 1.5, 3 dp gives 4.5 and returns 4.
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
        context.getResources().getDisplayMetrics());
  }

  public static int getScreenWidth(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }

  /** Leaves full screen: the status bar shows again over the theme's color. */
  public static void setStatusBar(Activity activity) {
    Window window = activity.getWindow();
    // Full screen can be set by the window flag or by the decor view flag, so both are cleared.
    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    View decor = window.getDecorView();
    decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_FULLSCREEN);
  }

  /** Shows the status bar in the given color, with dark icons when {@code darkText}. */
  public static void setStatusBar(Activity activity, int color, boolean darkText) {
    setStatusBar(activity);
    Window window = activity.getWindow();
    // The window must draw the system bar background itself for setStatusBarColor to take effect.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.setStatusBarColor(color);
    View decor = window.getDecorView();
    int flags = decor.getSystemUiVisibility();
    decor.setSystemUiVisibility(darkText
        ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
  }
}
