/*
 * Reports touch and scroll events to a list of listeners and to one touch hook. dispatchTouchEvent
 * sees each event first. A down cancels any pending stop check and sends start-tracking and
 * scroll-start to each listener. An up or a cancel records the x and posts stopChecker 20 ms
 * later. onScrollChanged passes each change of x on with the old x, and the static
 * dispatchScrollStop sends the stop to each listener.
 */
package com.dalrario.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import app.common.span.ScrollListenerHelper;
import app.common.span.ScrollStopChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal scroll view that reports its scrolling to listeners: the start when a finger goes
 * down, every change of x, and the stop once x settles after the finger is lifted.
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {

    /**
     * Every method has a default, so an implementation overrides only what it needs; all defaults
     * except onStartTracking pass the call to ScrollListenerHelper.
     */
    public interface ScrollListener {
        default void onStartTracking() {
        }

        default void onScrollStart() {
            ScrollListenerHelper.notifyScrollStart(this);
        }

        default void onScrollChanged(int x, int oldX) {
            ScrollListenerHelper.notifyScrolled(this, x, oldX);
        }

        default void onScrollStop() {
            ScrollListenerHelper.notifyScrollStop(this);
        }

        default void onScrollIdle() {
            ScrollListenerHelper.notifyScrollIdle(this);
        }
    }

    public interface TouchDispatchListener {
        void onTouchDispatch(MotionEvent event);
    }

    /**
     * Public and mutable; addScrollListener keeps out duplicates, but adds made straight on the
     * list are not checked.
     */
    public final List<ScrollListener> scrollListeners = new ArrayList<>();
    public final ScrollStopChecker stopChecker = new ScrollStopChecker(this);
    public TouchDispatchListener touchDispatchListener;
    /**
     * Scroll x at the moment the finger lifts or the gesture is cancelled; this class writes it
     * but never reads it.
     */
    public int lastScrollX;

    public CustomHorizontalScrollView(Context context) {
        super(context);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addScrollListener(ScrollListener listener) {
        // contains compares with equals, so adding the same listener twice leaves one entry.
        if (!scrollListeners.contains(listener)) {
            scrollListeners.add(listener);
        }
    }

    public void removeScrollListener(ScrollListener listener) {
        scrollListeners.remove(listener);
    }

    public void setOnTouchDispatchListener(TouchDispatchListener listener) {
        touchDispatchListener = listener;
    }

    public static void dispatchScrollStop(CustomHorizontalScrollView view) {
        // Iterates over a copy, so a listener can add or remove listeners inside onScrollStop
        // without a ConcurrentModificationException.
        for (ScrollListener listener : new ArrayList<>(view.scrollListeners)) {
            listener.onScrollStop();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The hook runs for every event before the scroll view handles it.
        if (touchDispatchListener != null) {
            touchDispatchListener.onTouchDispatch(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch cancels a stop check posted by the previous lift, so no stop is
                // reported during the new gesture.
                removeCallbacks(stopChecker);
                for (ScrollListener listener : new ArrayList<>(scrollListeners)) {
                    listener.onStartTracking();
                    listener.onScrollStart();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastScrollX = getScrollX();
                // Removing before posting keeps at most one stop check in the queue.
                removeCallbacks(stopChecker);
                postDelayed(stopChecker, 20);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the horizontal values are passed on; t and oldt are dropped.
        for (ScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrollChanged(l, oldl);
        }
    }
}
