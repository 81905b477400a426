/*
 * When a progress animation ends, or is cancelled, lets the controller run the next queued
 * progress, push or delete action.
 */
package app.core.main.record.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class ProgressAdvanceListener extends AnimatorListenerAdapter {
  public final ProgressController controller;

  public ProgressAdvanceListener(ProgressController controller) {
    this.controller = controller;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    controller.processQueue();
  }
}
