/*
 * Slides a view vertically with a 300 ms fast-out-slow-in animation: slideOut moves it down by its
 * measured height, and slideIn returns it to zero offset. Each method returns early when the view
 * already sits at its target offset. Each also makes the view visible first, so a hidden view can
 * be seen moving.
 */
package app.draft.store;

import android.view.View;

public final class ViewSlideAnimator {
  public static void slideOut(View view) {
    if (view.getTranslationY() == view.getMeasuredHeight()) {
      return;
    }

    view.setVisibility(View.VISIBLE);
    view.animate()
        .translationY(view.getMeasuredHeight())
        .setDuration(300)
        .setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator())
        .start();
  }

  public static void slideIn(View view) {
    if (view.getTranslationY() == 0) {
      return;
    }

    view.setVisibility(View.VISIBLE);
    view.animate()
        .translationY(0)
        .setDuration(300)
        .setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator())
        .start();
  }
}
