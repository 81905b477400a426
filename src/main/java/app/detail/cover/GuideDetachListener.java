/*
 * Registered by BaseGuide.bind on the root view; detaching that view from the window dismisses the
 * guide, and attaching does nothing.
 */
package app.detail.cover;

import android.view.View;

public class GuideDetachListener implements View.OnAttachStateChangeListener {

  public final BaseGuide guide;

  public GuideDetachListener(BaseGuide guide) {
    this.guide = guide;
  }

  @Override
  public void onViewAttachedToWindow(View v) {

  }

  @Override
  public void onViewDetachedFromWindow(View v) {
    guide.dismissGuide();
  }
}
