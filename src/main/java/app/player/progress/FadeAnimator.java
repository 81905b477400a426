/*
 * Runs short show and hide animations on a view, each lasting 150 ms and eased by a cubic path
 * curve, or by an accelerate-decelerate curve before API 21. Showing grows the view in from 1.6x
 * scale and transparent, and ShowOnStartListener makes it visible as the animation starts. Hiding
 * runs the reverse, and HideOnEndListener sets it invisible when the animation ends.
 */
package app.player.progress;

import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.PathInterpolator;

public final class FadeAnimator {
    public static void fadeIn(View view) {
        // Stops any running fade first, so the view starts from the fixed values set below and not
        // from some mid-animation state.
        view.animate().cancel();
        BaseInterpolator pathInterpolator;
        // PathInterpolator exists only from API 21, so older devices use the closest built-in
        // curve.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pathInterpolator = new PathInterpolator(0.25F, 0.1F, 0.25F, 1.0F);
        } else {
            pathInterpolator = new AccelerateDecelerateInterpolator();
        }

        // Sets the start state directly; the animation then moves alpha from 0 to 1 and scale from
        // 1.6 to 1.
        view.setAlpha(0.0F);
        view.setScaleX(1.6F);
        view.setScaleY(1.6F);
        view.animate().alpha(1.0F).scaleX(1.0F).scaleY(1.0F).setInterpolator(pathInterpolator).setDuration(150L).setListener(new ShowOnStartListener(view)).start();
    }

    public static void animateVisibility(View view, boolean visible) {
        view.animate().cancel();
        // When set, fades out before hiding; otherwise hides at once.
        if (visible) {
            BaseInterpolator pathInterpolator;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                pathInterpolator = new PathInterpolator(0.25F, 0.1F, 0.25F, 1.0F);
            } else {
                pathInterpolator = new AccelerateDecelerateInterpolator();
            }

            // Passing true runs the fade-out, the reverse of fadeIn, and the view becomes
            // INVISIBLE only once it ends.
            view.animate().alpha(0.0F).scaleX(1.6F).scaleY(1.6F).setInterpolator(pathInterpolator).setDuration(150L).setListener(new HideOnEndListener(view)).start();
        } else {
            view.setVisibility(View.INVISIBLE);
        }

    }
}
