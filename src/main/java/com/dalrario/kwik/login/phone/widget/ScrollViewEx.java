/*
 * A ScrollView that lets an outside listener see each touch first, can swallow touches when
 * intercepting is false, and forwards size changes to a listener. Any exception thrown during
 * dispatch is caught and printed, so touch handling never throws from here.
 */
package com.dalrario.kwik.login.phone.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewEx extends ScrollView {
    /**
     * Has no setter here; while false, touches are reported as consumed and never reach the scroll
     * view or its children.
     */
    public boolean intercepting = true;

    public interface DispatchTouchListener {
        boolean dispatchTouchEvent(MotionEvent ev);
    }

    public DispatchTouchListener onDispatchListener;

    public void setOnDispatchListener(DispatchTouchListener onDispatchListener) {
        this.onDispatchListener = onDispatchListener;
    }

    public DispatchTouchListener getOnDispatchListener() {
        return onDispatchListener;
    }

    public interface SizeChangedListener {
        void onSizeChanged2(int w, int h, int oldw, int oldh);
    }

    public SizeChangedListener onSizeChangedListener;

    public void setOnSizeChangedListener(SizeChangedListener newListener) {
        onSizeChangedListener = newListener;
    }

    public SizeChangedListener getOnSizeChangedListener() {
        return onSizeChangedListener;
    }

    public ScrollViewEx(Context context) {
        super(context);
    }

    public ScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ScrollViewEx(Context context, AttributeSet attrs, int defStyle,
                        int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (onDispatchListener != null &&
                    onDispatchListener.dispatchTouchEvent(ev))
                return true;

            if (!intercepting)
                return true;
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception; the event counts as consumed exactly when intercepting
        // is false.
        return !intercepting;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (null != onSizeChangedListener) {
            // Called after super, so the scroll view has already handled the new size before the
            // listener runs.
            onSizeChangedListener.onSizeChanged2(w, h, oldw, oldh);
        }
    }
}
