/*
 * attach wraps the window callback so that every touch reaches onTouch before normal dispatch.
 * onTouch records the down point and checks whether it lies in the left-edge strip. On the up
 * event it finishes the activity if the drag qualifies and consumes that event. setSwipeBackEnable
 * switches the check and drops any gesture already being tracked.
 */
package app.swipeback;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.Window;

import androidx.appcompat.view.WindowCallbackWrapper;

import app.util.DisplayUtils;

/**
 * Closes the screen when a finger that went down at its left edge is lifted a third of the width
 * to the right (and moved more sideways than up or down).
 */
public class SwipeBackHelper {
    public static final float EDGE_DP = 24f;

    public final Activity activity;
    public boolean swipeBackEnable = true;
    public boolean tracking;
    public float downX;
    public float downY;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public void attach(Activity activity) {
        Window window = activity.getWindow();
        window.setCallback(new WindowCallbackWrapper(window.getCallback()) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                // When onTouch closes the screen, the up event is not dispatched to the views.
                return onTouch(event) || super.dispatchTouchEvent(event);
            }
        });
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
        tracking = false;
    }

    /** True when the gesture closed the screen. */
    public boolean onTouch(MotionEvent event) {
        if (!swipeBackEnable) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Tracking starts only within EDGE_DP of the left edge, converted to pixels for
                // this activity.
                tracking = event.getX() <= DisplayUtils.dpToPx(activity, EDGE_DP);
                downX = event.getX();
                downY = event.getY();
                return false;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = Math.abs(event.getY() - downY);
                // Only the up point counts, and moves are ignored. For example, on a
                // 1080-pixel-wide decor view, a drag from x 10 to x 400 with 50 pixels of vertical
                // drift gives dx 390. That is more than 360 and more than 50, so the screen
                // closes.
                boolean close = tracking && dx > activity.getWindow().getDecorView().getWidth() / 3f && dx > dy;
                tracking = false;
                if (close) {
                    activity.finish();
                }
                return close;
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                return false;
            default:
                return false;
        }
    }
}
