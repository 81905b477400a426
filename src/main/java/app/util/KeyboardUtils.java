/*
 * Opens and closes the soft keyboard through the input method service, and measures how much of
 * the current activity's window it covers. Hiding goes through a window token, taken from an
 * activity's decor view or from any view. Showing focuses the view first and can be posted to run
 * after a delay. The remaining methods are aliases that lead into these few.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.core.bridge.context.AppContext;

public final class KeyboardUtils {

  public static void hideKeyboard(Activity activity) {
    if (activity != null) {
      // The decor view shares the window token of every view in the activity, so hiding from it
      // closes the keyboard whichever view has focus.
      hideKeyboard(activity.getWindow().getDecorView());
    }
  }

  public static void hideKeyboard(View view) {
    if (view == null) {
      return;
    }
    InputMethodManager imm = (InputMethodManager) view.getContext()
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  public static void hideSoftInput(Activity activity) {
    hideKeyboard(activity);
  }

  public static void hideSoftInput(View view) {
    hideKeyboard(view);
  }

  /** Focuses the view and opens the keyboard for it. */
  public static void showKeyboard(View view) {
    if (view == null) {
      return;
    }
    // showSoftInput acts on the focused view, so focus is requested first.
    view.requestFocus();
    InputMethodManager imm = (InputMethodManager) view.getContext()
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
  }

  /** With {@code delayed}, waits for the view's window to settle before opening. */
  public static void showKeyboard(View view, boolean delayed) {
    if (delayed) {
      // Delayed opening waits 200 ms on the view's own message queue.
      showKeyboard(view, 200);
    } else {
      showKeyboard(view);
    }
  }

  public static void showKeyboard(View view, long delayMs) {
    if (view != null) {
      // The delayed call re-enters showKeyboard(View), so focus is requested only once the delay
      // ends.
      view.postDelayed(() -> showKeyboard(view), delayMs);
    }
  }

  public static void showKeyboardDelayed(View view, long delayMs) {
    showKeyboard(view, delayMs);
  }

  public static void showSoftInput(View view, long delayMs) {
    showKeyboard(view, delayMs);
  }

  public static void openKeyboard(View view) {
    showKeyboard(view);
  }

  /** Height that the keyboard covers in the current activity's window now; 0 when closed. */
  public static int getKeyboardHeight() {
    Activity activity = AppContext.getCurrentActivity();
    if (activity == null) {
      return 0;
    }
    View root = activity.getWindow().getDecorView();
    Rect visible = new Rect();
    root.getWindowVisibleDisplayFrame(visible);
    // Example: a 2400 px root whose visible frame ends at 1500 has 900 px covered. With the
    // keyboard closed, only the navigation bar is covered, say 126 px. That is not above its own
    // height, so 0 is returned.
    int covered = root.getHeight() - visible.bottom;
    // The navigation bar alone also leaves a gap at the bottom.
    return covered > DisplayUtils.getNavigationBarHeight(activity) ? covered : 0;
  }
}
