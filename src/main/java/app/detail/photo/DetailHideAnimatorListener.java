/*
 * Listens to the exit animation started by ShowDetailRunnable. When it ends, the listener finishes
 * that runnable's activity through PhotoDetailActivity.finishAfterHide, after the base handler
 * runs.
 */
package app.detail.photo;

import android.animation.Animator;
import android.view.animation.Animation;

import com.dalrario.kwik.detail.PhotoDetailActivity;

import app.transition.listener.EmptyAnimationListener;

/** 详情页退出动画监听器 */
public class DetailHideAnimatorListener extends EmptyAnimationListener {
  public final ShowDetailRunnable owner;

  public DetailHideAnimatorListener(ShowDetailRunnable owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void onEnd(Animator animation, Animation transition) {
    super.onEnd(animation, transition);
    PhotoDetailActivity.finishAfterHide(owner.activity);
  }
}
