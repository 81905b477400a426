package com.dalrario.util.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import ui.swipe.TouchListenerHost;

/**
 * A FrameLayout that shows every touch event to its touch listeners before its children get it;
 * an event that a listener reports as consumed goes no further.
 */
public class GestureFrameLayout extends FrameLayout implements TouchListenerHost {

    private final List<View.OnTouchListener> touchListeners = new ArrayList<>();
    private View.OnTouchListener touchListener;
    private boolean canScrollVertically;

    public GestureFrameLayout(Context context) {
        super(context);
    }

    public GestureFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTouchListener(View.OnTouchListener listener) {
        touchListener = listener;
    }

    public void addTouchListener(View.OnTouchListener listener) {
        if (!touchListeners.contains(listener)) {
            touchListeners.add(listener);
        }
    }

    public void removeTouchListener(View.OnTouchListener listener) {
        touchListeners.remove(listener);
    }

    /** Makes the layout report that it scrolls vertically, so scrolling parents leave its drags to it. */
    public void setCanScrollVertically(boolean canScrollVertically) {
        this.canScrollVertically = canScrollVertically;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return canScrollVertically || super.canScrollVertically(direction);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean consumed = touchListener != null && touchListener.onTouch(this, event);
        for (View.OnTouchListener listener : new ArrayList<>(touchListeners)) {
            consumed |= listener.onTouch(this, event);
        }
        return consumed || super.dispatchTouchEvent(event);
    }
}
