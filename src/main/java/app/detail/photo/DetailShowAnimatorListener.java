/*
 * Handles the detail entry animation. At the start it makes the activity's decor view fully
 * opaque. At the end it posts IntValue(1) on the default EventBus for any subscribers.
 */
package app.detail.photo;

import android.animation.Animator;
import android.view.animation.Animation;

import com.dalrario.kwik.detail.PhotoDetailActivity;

import app.transition.listener.EmptyAnimationListener;
import app.state.IntValue;

import org.greenrobot.eventbus.EventBus;

/** 详情页显示动画监听器 */
public class DetailShowAnimatorListener extends EmptyAnimationListener {

  public final PhotoDetailActivity activity;

  public DetailShowAnimatorListener(PhotoDetailActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onStart(Animator animation, Animation transition) {
    super.onStart(animation, transition);
    // Alpha is set when the animation starts, so the window is fully visible while it runs,
    // whatever alpha the window had before.
    activity.getWindow().getDecorView().setAlpha(1.0F);
  }

  @Override
  public void onEnd(Animator animation, Animation transition) {
    super.onEnd(animation, transition);
    EventBus.getDefault().post(new IntValue(1));
  }
}
