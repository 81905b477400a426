/*
 * Shrinks the activity's content view to the visible window height while something covers more
 * than a quarter of it, and restores full height afterwards. attachLayoutListener must run first:
 * it captures the content view and the layout params that the global layout callback then edits.
 * On each layout, the first measured height is taken as the baseline and compared with the visible
 * frame height.
 */
package app.share4;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class KeyboardLayoutAdjuster {
    public Activity activity;
    public View contentView;
    public ViewGroup.LayoutParams contentLayoutParams;
    public int originalHeight;
    public int lastVisibleHeight;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> {
        initOriginalHeight();
        adjustContentHeight();
    };

    public KeyboardLayoutAdjuster(Activity activity) {
        this.activity = activity;
    }

    public void attachLayoutListener() {
        contentView = activity.findViewById(android.R.id.content);
        if (contentView == null) {
            return;
        }

        // Removing before adding keeps repeated attach calls from registering the listener twice.
        if (layoutListener != null) {
            contentView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        contentLayoutParams = contentView.getLayoutParams();
    }

    public void detachLayoutListener() {
        // Does nothing if attach never found a content view.
        if (contentView == null) {
            return;
        }

        contentView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
    }

    public final void initOriginalHeight() {
        // The baseline is taken once and reset to 0 when the height is restored, so the next
        // layout measures it again.
        if (originalHeight == 0) {
            originalHeight = contentView.getMeasuredHeight();
            lastVisibleHeight = contentView.getMeasuredHeight();
        }
    }

    public final void adjustContentHeight() {
        int visibleHeight = getVisibleHeight();

        if (visibleHeight != lastVisibleHeight) {
            // E.g. with a baseline of 2000, visible 1200 differs by 800 > 500 and the height
            // becomes 1200; visible 1900 differs by only 100 and the height returns to
            // MATCH_PARENT.
            if (originalHeight - visibleHeight > (originalHeight / 4)) {
                contentLayoutParams.height = visibleHeight;
            } else {
                contentLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                originalHeight = 0;
            }

            lastVisibleHeight = visibleHeight;
            // The layout params were changed in place, so a layout pass is requested to apply
            // them.
            contentView.getParent().requestLayout();

        }
    }

    public final int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.height();
    }
}
