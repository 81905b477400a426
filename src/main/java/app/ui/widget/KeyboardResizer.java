/*
 * Keeps a view's layout height equal to the bottom of the window's visible frame, rechecking on
 * each global layout pass through HeightListener.
 */
package app.ui.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class KeyboardResizer {

  public View target;
  public int lastHeight;
  public ViewGroup.LayoutParams layoutParams;

  public KeyboardResizer(View target) {
    // A null target registers nothing, which leaves the resizer inert.
    if (target != null) {
      this.target = target;
      this.target.getViewTreeObserver().addOnGlobalLayoutListener(new HeightListener(this));
      layoutParams = this.target.getLayoutParams();
    }
  }

  public static void attach(View target) {
    // The instance stays reachable through the registered HeightListener, so no reference needs to
    // be kept.
    new KeyboardResizer(target);
  }

  public static void refreshHeight(KeyboardResizer resizer) {
    resizer.updateHeight();
  }

  // Resizes the target to the bottom edge of the visible window frame.
  public final void updateHeight() {
    int current = getVisibleHeight();
    // Comparing with lastHeight skips needless layout requests, since each request causes another
    // global layout pass.
    if (current != lastHeight) {
      layoutParams.height = current;
      target.requestLayout();
      lastHeight = current;
    }
  }

  public final int getVisibleHeight() {
    Rect rect = new Rect();
    target.getWindowVisibleDisplayFrame(rect);
    return rect.bottom;
  }
}
