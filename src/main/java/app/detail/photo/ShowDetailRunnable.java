/*
 * Ends the detail screen for the given index. If TransitionHelper holds bounds for that index, it
 * plays the exit animation back to them, and DetailHideAnimatorListener finishes the activity when
 * the animation ends. Otherwise the activity finishes at once without animation.
 */
package app.detail.photo;

import com.dalrario.kwik.detail.PhotoDetailActivity;

import app.transition.TransitionHelper;

/** 显示详情 */
public class ShowDetailRunnable implements Runnable {

  public final PhotoDetailActivity activity;
  public final int index;

  public ShowDetailRunnable(PhotoDetailActivity activity, int index) {
    this.activity = activity;
    this.index = index;
  }

  @Override
  public void run() {
    boolean hasCurrentBounds = TransitionHelper.hasCurrentBounds(index);
    if (hasCurrentBounds) {
      TransitionHelper.animateOut(activity, index, new DetailHideAnimatorListener(this));
    } else {
      PhotoDetailActivity.finishWithoutAnimation(activity);
    }
  }
}
