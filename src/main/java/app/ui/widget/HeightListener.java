/*
 * Passes every global layout pass of the observed view tree to its KeyboardResizer so it can
 * recheck the height.
 */
package app.ui.widget;

import android.view.ViewTreeObserver;

public class HeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

  public final KeyboardResizer owner;

  public HeightListener(KeyboardResizer owner) {
    this.owner = owner;
  }

  @Override
  public void onGlobalLayout() {
    KeyboardResizer.refreshHeight(owner);
  }
}
