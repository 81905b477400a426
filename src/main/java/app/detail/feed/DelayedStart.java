/*
 * Runnable that starts the animator kept by a FadeAnimatorListener again, unless that listener was
 * cancelled.
 */
package app.detail.feed;

public class DelayedStart implements Runnable {
  public final FadeAnimatorListener runnable;

  public DelayedStart(FadeAnimatorListener listener) {
    this.runnable = listener;
  }

  @Override
  public void run() {
    if (!FadeAnimatorListener.isCancelled(this.runnable)) {
      // A delay of zero or less leaves the animator's current start delay as it is.
      if (FadeAnimatorListener.getStartDelay(this.runnable) > 0) {
        FadeAnimatorListener.getAnimator(this.runnable).setStartDelay(FadeAnimatorListener.getStartDelay(this.runnable));
      }
      FadeAnimatorListener.getAnimator(this.runnable).start();
    }
  }
}
