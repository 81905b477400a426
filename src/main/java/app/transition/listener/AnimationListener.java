/*
 * Receives transition events; ListenerAdapter fills exactly one argument, while animateOut may
 * pass both as null.
 */
package app.transition.listener;

import android.animation.Animator;
import android.view.animation.Animation;

public interface AnimationListener {
    void onCancel(Animator animator, Animation animation);

    void onEnd(Animator animator, Animation animation);

    void onStart(Animator animator, Animation animation);
}
