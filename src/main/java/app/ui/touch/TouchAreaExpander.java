/*
 * Ignores null views; otherwise it hands the expansion to LayoutUtils.postWhenLaidOut instead of
 * running it at once, because the hit rect depends on layout.
 */
package app.ui.touch;

import android.view.View;

import app.util.LayoutUtils;

public final class TouchAreaExpander {
    public static void expandTouchArea(final View view, final int pixels) {
        if (view == null) {
            return;
        }
        LayoutUtils.postWhenLaidOut(view, new ExpandTouchAreaRunnable(view, pixels));
    }
}
