/*
 * Animator listener that tells the owner's SwipeCallback the hide animation has ended, and does
 * nothing when the owner has no callback.
 */
package ui.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class HideEndListener extends AnimatorListenerAdapter {
    public final SwipeHelper.SwipeGestureListener owner;

    public HideEndListener(SwipeHelper.SwipeGestureListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Animator also calls onAnimationEnd after a cancel, so onHidden fires then too.
        if (SwipeHelper.SwipeGestureListener.getCallback(owner) != null) {
            SwipeHelper.SwipeGestureListener.getCallback(owner).onHidden();
        }
    }
}
