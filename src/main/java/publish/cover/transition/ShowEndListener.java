/*
 * Animator listener that clears the transition's animating flag when the show animation ends,
 * including when it is cancelled.
 */
package publish.cover.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class ShowEndListener extends AnimatorListenerAdapter {
  public final CoverTransition transition;

  public ShowEndListener(CoverTransition transition) {
    this.transition = transition;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    CoverTransition.setAnimating(transition,false);
  }
}
