/*
 * Animator end listener for a SlideUpGuide: when the animation ends, it removes the guide view
 * first and then scrolls to the current item.
 */
package app.detail.cover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class GuideRefreshListener extends AnimatorListenerAdapter {
    public final SlideUpGuide owner;

    public GuideRefreshListener(SlideUpGuide owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        owner.removeGuideView();
        owner.scrollToCurrent();
    }
}
