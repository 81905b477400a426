/*
 * Records where the last touch on a view was lifted, in that view's own coordinates, for callers
 * to read through getTouchX and getTouchY. The constructor installs the tracker as the view's
 * touch listener, replacing any listener set before. Both values stay 0 until the first lift.
 */
package app.ui.motion;

import android.view.MotionEvent;
import android.view.View;

public class TouchPointTracker implements View.OnTouchListener {
    public int touchX;
    public int touchY;
    public View touchView;

    public TouchPointTracker(View view) {
        this.touchView = view;
        this.touchView.setOnTouchListener(this);
    }

    public int getTouchX() {
        return this.touchX;
    }

    public int getTouchY() {
        return this.touchY;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        // Only the ACTION_UP position is recorded
        if (event.getAction() != MotionEvent.ACTION_UP) {
            // Returning false in every case leaves the event to the view's own handling, so clicks
            // and other gestures still work.
            return false;
        }
        this.touchX = (int) event.getX();
        this.touchY = (int) event.getY();
        return false;
    }
}
