/*
 * Animator end listener that returns the SlideLeftGuide's gesture icon to zero horizontal
 * translation once the slide animation set it is attached to ends.
 */
package app.detail.cover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class SlideResetListener extends AnimatorListenerAdapter {
    public final SlideLeftGuide owner;

    public SlideResetListener(SlideLeftGuide owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        owner.gestureView.setTranslationX(0f);
    }
}
