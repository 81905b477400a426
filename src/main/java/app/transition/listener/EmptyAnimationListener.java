/*
 * No-op AnimationListener, so callers can override only the events they need.
 */
package app.transition.listener;

import android.animation.Animator;
import android.view.animation.Animation;

public class EmptyAnimationListener implements AnimationListener {

    @Override
    public void onStart(Animator animator, Animation animation) {
    }

    @Override
    public void onEnd(Animator animator, Animation animation) {
    }

    @Override
    public void onCancel(Animator animator, Animation animation) {
    }
}
