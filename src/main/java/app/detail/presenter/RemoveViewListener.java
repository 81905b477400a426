/*
 * Removes the heart view from its parent when the final scale-out animation ends, so a triple tap
 * leaves no view behind in the root layout.
 */
package app.detail.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

public class RemoveViewListener extends AnimatorListenerAdapter {
    public final ScaleOutListener owner;

    public RemoveViewListener(ScaleOutListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        ((ViewGroup) owner.heartView.getParent()).removeView(owner.heartView);
    }
}
