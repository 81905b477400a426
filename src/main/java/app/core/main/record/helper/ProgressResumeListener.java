/*
 * Runs the controller's next queued action once a reset animation ends; as with any Android
 * animator, cancelling it also triggers this end callback.
 */
package app.core.main.record.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class ProgressResumeListener extends AnimatorListenerAdapter {
  public final ProgressController controller;

  public ProgressResumeListener(ProgressController controller) {
    this.controller = controller;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    controller.processQueue();
  }
}
