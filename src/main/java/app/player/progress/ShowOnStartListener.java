/*
 * Animator listener that sets a view VISIBLE when its animation starts, so a fade-in is seen from
 * its first frame.
 */
package app.player.progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ShowOnStartListener extends AnimatorListenerAdapter {
    public final View view;

    public ShowOnStartListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        this.view.setVisibility(View.VISIBLE);
    }
}
