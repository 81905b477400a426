/*
 * Feeds single-finger touch events to the GestureDetector and triggers settle when the gesture
 * ends. When a second finger goes down, it settles once and then keeps events from the detector
 * until the next first-finger down.
 */
package ui.swipe;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class SwipeTouchListener implements View.OnTouchListener {

    public final SwipeHelper.SwipeGestureListener gestureListener;
    public final GestureDetector gestureDetector;

    public boolean dragging;

    public SwipeTouchListener(SwipeHelper.SwipeGestureListener gestureListener, GestureDetector gestureDetector) {
        this.gestureListener = gestureListener;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This check runs before the ACTION_DOWN reset, but the two actions never match the same
        // event.
        if (!dragging && (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
            dragging = true;
            gestureListener.settle();
        }
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            dragging = false;
        }
        if (!dragging) {
            gestureDetector.onTouchEvent(event);
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP
                    || (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_CANCEL) {
                // Up and cancel end the gesture, so settle decides the final position here.
                gestureListener.settle();
            }
        }
        // Returns false to report every event as not consumed.
        return false;
    }
}
