/*
 * ZoomInAnimation's animator listener: forwards events like the base adapter and, on end, sets the
 * animated view's alpha to 1.
 */
package app.transition;

import android.animation.Animator;

public class AlphaResetListener extends BaseTransitionAnimation.ListenerAdapter {
    public final ZoomInAnimation animation;

    public AlphaResetListener(ZoomInAnimation animation) {
        // Binds the inner adapter to this ZoomInAnimation so forwarded events reach its listener.
        animation.super();
        this.animation = animation;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.animation.view.setAlpha(1.0f);
    }
}
