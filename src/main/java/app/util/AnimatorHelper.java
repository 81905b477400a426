/*
 * One listener added to the animator shares the layerTypes array between its start and end
 * callbacks, index for index with views.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Draws the animated views on hardware layers while an animator runs, then restores their layer types. */
public final class AnimatorHelper {

    public static void apply(Animator animator, final View... views) {
        final int[] layerTypes = new int[views.length];
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                for (int i = 0; i < views.length; i++) {
                    // The type is saved when the animation starts, not when apply is called, so
                    // the end restores what each view had just before it.
                    layerTypes[i] = views[i].getLayerType();
                    views[i].setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The framework calls onAnimationEnd after a cancel too, so the layers are
                // restored either way.
                for (int i = 0; i < views.length; i++) {
                    views[i].setLayerType(layerTypes[i], null);
                }
            }
        });
    }
}
