/*
 * Animator end listener that returns the SlideUpGuide's gesture icon to zero vertical translation
 * once the animation it is attached to ends.
 */
package app.detail.cover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class TranslateResetListener extends AnimatorListenerAdapter {
    public final SlideUpGuide owner;

    public TranslateResetListener(SlideUpGuide owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        owner.gestureView.setTranslationY(0f);
    }
}
