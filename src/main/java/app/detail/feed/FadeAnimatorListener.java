/*
 * Animator listener that keeps an animator whose run ended without a cancel and posts DelayedStart
 * through HandlerUtils to start it again. A cancel sets the cancelled flag and removes any pending
 * post, and nothing in this class clears that flag.
 */
package app.detail.feed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.util.HandlerUtils;

public class FadeAnimatorListener extends AnimatorListenerAdapter {
  /**
   * Created once per listener, so removeCallbacks in onAnimationCancel finds the same Runnable
   * that was posted.
   */
  public Runnable startRunnable = new DelayedStart(this);
  public Animator animator;
  public boolean cancelled;
  public long startDelay;

  public FadeAnimatorListener() {
    this(0);
  }

  public FadeAnimatorListener(long delay) {
    startDelay = delay;
  }

  public static boolean isCancelled(FadeAnimatorListener listener) {
    return listener.cancelled;
  }

  public static long getStartDelay(FadeAnimatorListener listener) {
    return listener.startDelay;
  }

  public static Animator getAnimator(FadeAnimatorListener listener) {
    return listener.animator;
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    super.onAnimationCancel(animation);
    cancelled = true;
    HandlerUtils.removeCallbacks(startRunnable);
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    // Android calls onAnimationEnd after onAnimationCancel as well, so this check keeps a
    // cancelled animation from restarting.
    if (!cancelled) {
      animator = animation;
      HandlerUtils.post(startRunnable);
    }
  }
}
