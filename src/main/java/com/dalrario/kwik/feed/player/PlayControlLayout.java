/*
 * A ConstraintLayout that offers each touch event to registered listeners before normal dispatch.
 * Listeners run in the order they were added. The first one whose onTouch returns true consumes
 * the event, and the children never see it.
 */
package com.dalrario.kwik.feed.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;

public class PlayControlLayout extends ConstraintLayout {
    /**
     * Kept in registration order. Duplicates are allowed, and each copy is called unless an
     * earlier listener consumes the event.
     */
    public final List<View.OnTouchListener> touchListeners = new ArrayList<View.OnTouchListener>();

    public PlayControlLayout(Context context) {
        super(context);
    }

    public PlayControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayControlLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addTouchListener(View.OnTouchListener touchListener) {
        touchListeners.add(touchListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Listeners receive this layout as the view, not a child. Returning true skips
        // super.dispatchTouchEvent entirely.
        for (View.OnTouchListener listener : touchListeners) {
            if (listener.onTouch(this, ev)) {
                return true;
            }
        }

        return super.dispatchTouchEvent(ev);
    }
}
