/*
 * Removes the countdown overlay from the decor view when the animator set ends; on Android this
 * callback also runs after cancel, so a cancelled countdown leaves no overlay behind.
 */
package app.core.main.record.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class OverlayRemoveListener extends AnimatorListenerAdapter {
  public final CountdownAnimator owner;

  public final ViewGroup decorView;

  public final FrameLayout overlay;

  public OverlayRemoveListener(CountdownAnimator owner, ViewGroup decorView, FrameLayout overlay) {
    this.owner = owner;
    this.decorView = decorView;
    this.overlay = overlay;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    decorView.removeView(overlay);
  }
}
