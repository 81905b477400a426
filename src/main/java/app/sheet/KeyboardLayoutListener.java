/*
 * Debounces layout changes of the keyboard-aware content: each change reschedules one
 * KeyboardLayoutRunnable for 20 ms later and hides the window's title views by their resource
 * names.
 */
package app.sheet;

import android.view.View;

import app.util.ViewUtils;

public class KeyboardLayoutListener implements View.OnLayoutChangeListener {

  public final KeyboardPreDrawListener preDraw;
  public Runnable partialLayout;

  public int lastTop;

  public KeyboardLayoutListener(final KeyboardPreDrawListener preDraw) {
    this.preDraw = preDraw;
    partialLayout = new KeyboardLayoutRunnable(this);
  }

  @Override public void onLayoutChange(View view, int left, int top, int right, int bottom,
      int oldLeft, int oldTop, int oldRight, int oldBottom) {

    // Removing before posting keeps at most one run pending; three changes 10 ms apart give a
    // single run 20 ms after the last one.
    preDraw.fragment.handler.removeCallbacks(partialLayout);
    preDraw.fragment.handler.postDelayed(partialLayout, 20);

    View contentView = preDraw.fragment.contentLayout.getRootView();

    ViewUtils.hideView(contentView, "android:id/title");
    ViewUtils.hideView(contentView, "android:id/titleDivider");
  }

}
