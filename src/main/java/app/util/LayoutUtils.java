/*
 * Posts the work at once when the view already has a layout, otherwise waits for the next global
 * layout pass and runs it there a single time.
 */
package app.util;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.view.ViewCompat;

/**
 * Runs work once a view has been laid out.
 */
public final class LayoutUtils {

    private LayoutUtils() {
    }

    public static void postWhenLaidOut(final View view, final Runnable runnable) {
        if (ViewCompat.isLaidOut(view)) {
            view.post(runnable);
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first keeps later layout passes from running the work
                // again.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                runnable.run();
            }
        });
    }
}
