package app.main.util.window;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Window flags of full-screen pages.
 */
public final class WindowUtils {
  private WindowUtils() {
  }

  /**
   * Hides the status and navigation bars; they come back over the page on a swipe.
   */
  public static void applyFullscreen(Activity activity) {
    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
  }
}
