/*
 * Animator listener that clears the transition's reversing flag when the hide animation ends,
 * including when it is cancelled.
 */
package publish.cover.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class HideEndListener extends AnimatorListenerAdapter {
  public final CoverTransition transition;

  public HideEndListener(CoverTransition fragment) {
    this.transition = fragment;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    CoverTransition.setReversing(transition, false);
  }
}
