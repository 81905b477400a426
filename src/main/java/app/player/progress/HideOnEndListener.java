/*
 * Animator listener that sets a view INVISIBLE when its animation ends, so a fade-out keeps the
 * view shown until the last frame.
 */
package app.player.progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class HideOnEndListener extends AnimatorListenerAdapter {
    public final View view;

    public HideOnEndListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // INVISIBLE keeps the view's layout space, so hiding it does not move its neighbours.
        this.view.setVisibility(View.INVISIBLE);
    }
}
