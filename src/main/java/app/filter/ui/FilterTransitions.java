/*
 * Builds the label transitions played when the filter changes. For 300 ms the incoming view slides
 * in from one side while fading in, and the outgoing view slides out the other way while fading
 * out. After a further 300 ms delay the incoming view fades out over 300 ms, so the whole sequence
 * takes about 900 ms. Each set is passed to AnimatorHelper.apply with both views and returned
 * unstarted; the caller starts it.
 */
package app.filter.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.util.AnimatorHelper;

public final class FilterTransitions {

  /**
   * The incoming view enters from one measured width to the left and the outgoing view leaves to
   * the right; it is used when the new filter precedes the old one. Widths are read when the
   * animator is built, so a view measured at 0 only fades.
   */
  public static Animator createSlideRightAnimator(View to, View from) {
    AnimatorSet animator = new AnimatorSet();

    ObjectAnimator slideLeft = ObjectAnimator.ofPropertyValuesHolder(to,
        PropertyValuesHolder.ofFloat(View.TRANSLATION_X, -to.getMeasuredWidth(), 0f),
        PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f));
    ObjectAnimator slideRight = ObjectAnimator.ofPropertyValuesHolder(from,
        PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f, from.getMeasuredWidth()),
        PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f));
    AnimatorSet both = new AnimatorSet();
    both.setDuration(300);
    both.setInterpolator(new LinearInterpolator());
    both.playTogether(slideLeft, slideRight);

    // Fade the new name out again after it has been shown
    ObjectAnimator toAlpha = ObjectAnimator.ofFloat(to, View.ALPHA, 1f, 0f);
    toAlpha.setInterpolator(new LinearInterpolator());
    toAlpha.setDuration(300);
    toAlpha.setStartDelay(300);

    animator.playSequentially(both, toAlpha);

    AnimatorHelper.apply(animator, to, from);
    return animator;
  }

  /**
   * Mirror of the right slide: the incoming view enters from the right and the outgoing view
   * leaves to the left, used when the new filter follows the old one.
   */
  public static Animator createSlideLeftAnimator(View to, View from) {
    AnimatorSet animator = new AnimatorSet();

    ObjectAnimator slideLeft = ObjectAnimator.ofPropertyValuesHolder(to,
        PropertyValuesHolder.ofFloat(View.TRANSLATION_X, to.getMeasuredWidth(), 0f),
        PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f));
    ObjectAnimator slideRight = ObjectAnimator.ofPropertyValuesHolder(from,
        PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f, -from.getMeasuredWidth()),
        PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f));
    AnimatorSet both = new AnimatorSet();
    both.setDuration(300);
    both.setInterpolator(new LinearInterpolator());
    both.playTogether(slideLeft, slideRight);

    ObjectAnimator toAlpha = ObjectAnimator.ofFloat(to, View.ALPHA, 1f, 0f);
    toAlpha.setInterpolator(new LinearInterpolator());
    toAlpha.setDuration(300);
    toAlpha.setStartDelay(300);

    animator.playSequentially(both, toAlpha);

    AnimatorHelper.apply(animator, to, from);
    return animator;
  }
}
