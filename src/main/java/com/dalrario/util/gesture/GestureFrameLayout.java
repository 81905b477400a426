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
 * an event that a listener reports as consumed goes no further. The swipe listener set through
 * setTouchListener hears gestures only while vertical scrolling is on and, when a target view is
 * set, only gestures that start while the target is scrolled to its top.
 */
public class GestureFrameLayout extends FrameLayout implements TouchListenerHost {

    private final List<View.OnTouchListener> touchListeners = new ArrayList<>();
    private View.OnTouchListener touchListener;
    private boolean canScrollVertically;
    private View targetView;
    private boolean swipeTracking;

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

    public void setCanScrollVertically(boolean canScrollVertically) {
        this.canScrollVertically = canScrollVertically;
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            swipeTracking = canScrollVertically && (targetView == null || !targetView.canScrollVertically(-1));
        }
        boolean consumed = swipeTracking && touchListener != null && touchListener.onTouch(this, event);
        for (View.OnTouchListener listener : new ArrayList<>(touchListeners)) {
            consumed |= listener.onTouch(this, event);
        }
        return consumed || super.dispatchTouchEvent(event);
    }
}
