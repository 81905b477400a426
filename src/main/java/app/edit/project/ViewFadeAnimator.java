/*
 * Fades a view out or in over 300 ms with fast-out-slow-in easing; alpha is first set to the start
 * value, so each fade runs across the full range.
 */
package app.edit.project;

import android.view.View;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public final class ViewFadeAnimator {
    public static void fadeOut(View view) {
        view.setAlpha(1f);
        view.animate()
                .alpha(0f)
                .setDuration(300)
                .setInterpolator(new FastOutSlowInInterpolator())
                .start();
    }

    public static void fadeIn(View view) {
        view.setAlpha(0f);
        view.animate()
                .alpha(1f)
                .setDuration(300)
                .setInterpolator(new FastOutSlowInInterpolator())
                .start();
    }
}
