/*
 * Polls the content position every 50 ms through the fragment's handler until two runs in a row
 * see the same top. It then settles on a keyboard height, stores it in currentState or dismisses
 * the fragment, and resizes the content and placeholder.
 */
package app.sheet;

import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.widget.LinearLayout;

import app.util.DeviceUtils;
import app.util.DisplayUtils;
import app.util.KeyboardUtils;
import app.core.util.ScreenSize;
import app.util.ViewUtils;

import com.dalrario.kwik.app.fragment.FloatWithKeyboardFragment;

/**
 * Waits until the content stops moving, then records the keyboard height and
 * lets the placeholder take the remaining space.
 */
public class KeyboardLayoutRunnable implements Runnable {

  public final KeyboardLayoutListener layoutListener;

  public KeyboardLayoutRunnable(KeyboardLayoutListener listener) {
    this.layoutListener = listener;
  }

  @Override public void run() {
    androidx.fragment.app.FragmentActivity activity = layoutListener.preDraw.fragment.getActivity();
    // Stops polling for good once the fragment has lost its activity or dialog, because nothing
    // reposts this run.
    if (activity == null || layoutListener.preDraw.fragment.getDialog() == null) return;
    int top = layoutListener.preDraw.fragment.getContentY();
    int[] bounds = new int[2];
    layoutListener.preDraw.fragment.contentLayout.getLocationOnScreen(bounds);

    Window window = layoutListener.preDraw.fragment.getDialog().getWindow();
    int screenHeight = window.getDecorView().getHeight();

    int navBarHeight = DisplayUtils.getNavigationBarHeight((Context) activity);
    // On Lollipop and later, the nav bar height is taken as the decor height minus the window
    // content height; for example, 2000 minus 1900 gives 100.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      navBarHeight = screenHeight - ViewUtils.getContentSize(window).getHeight();
    }

    if (top == layoutListener.lastTop) {
      int keyboardHeight = KeyboardUtils.getKeyboardHeight();
      // Space left below the content; for example, 2000 - 800 - 600 gives 600.
      int estimate = screenHeight - top - layoutListener.preDraw.fragment.getContentHeight();
      // When this holds, the reported height is kept and the nav bar threshold drops to 0, so the
      // next check passes for any height of 0 or more. Otherwise an estimate above 300 replaces
      // the reported height.
      if (keyboardHeight >= 0 && (!DeviceUtils.hasNavigationBar() || keyboardHeight != 0 || estimate <= navBarHeight)
          && Math.abs(estimate - keyboardHeight - ScreenSize.getSize().y) >= 5) {
        navBarHeight = 0;
      } else if (estimate > 300) {
        keyboardHeight = estimate;
      }

      // An estimate of 600 against a threshold of 100 passes. A height still below the threshold
      // dismisses the fragment, unless focus is pending or dismissOnBack is off.
      if (keyboardHeight >= navBarHeight) {
        if (layoutListener.preDraw.fragment.focusRequested) {
          layoutListener.preDraw.fragment.contentLayout.requestLayout();
          layoutListener.preDraw.fragment.focusRequested = false;
        }

        layoutListener.preDraw.fragment.currentState = keyboardHeight;
      } else {
        if (!layoutListener.preDraw.fragment.focusRequested && layoutListener.preDraw.fragment.arguments.dismissOnBack) {
          layoutListener.preDraw.fragment.dismiss();
          return;
        }
      }

      FloatWithKeyboardFragment.updateHeight(layoutListener.preDraw.fragment, bounds);

      LinearLayout.LayoutParams layoutParams =
          (LinearLayout.LayoutParams) layoutListener.preDraw.fragment.placeholder.getLayoutParams();
      // The placeholder switches to weight 1 with height 0 only once, so it fills whatever space
      // the content leaves.
      if (layoutParams.weight == 0) {
        layoutParams.height = 0;
        layoutParams.weight = 1f;
      }
      layoutListener.preDraw.fragment.placeholder.requestLayout();
    } else {
      // The content is still moving, so only its height is updated, and only when the content
      // reaches past the bottom of the screen.
      if (layoutListener.preDraw.fragment.getContentHeight() + top >= screenHeight) {
        FloatWithKeyboardFragment.updateHeight(layoutListener.preDraw.fragment, bounds);
      }
      layoutListener.lastTop = top;
      layoutListener.preDraw.fragment.handler.postDelayed(this, 50);
    }
  }
}
