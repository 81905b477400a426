package com.dalrario.kwik.status.friend.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.friends.widget.ScrollEnableListener;

public class ScrollSettableLinearLayoutManager extends LinearLayoutManager implements ScrollEnableListener {
    public boolean scrollEnabled;

    public ScrollSettableLinearLayoutManager(Context context) {
        super(context);
    }

    public ScrollSettableLinearLayoutManager(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    /**
     * canScrollHorizontally() and canScrollVertically() answer false while scrolling is off and defer to the superclass otherwise;
     * scrollEnabled starts false, so scrolling stays off until setEnableScroll(true).
     */
    @Override
    public boolean canScrollHorizontally() {
        return this.scrollEnabled ? super.canScrollHorizontally() : false;
    }

    @Override
    public boolean canScrollVertically() {
        return this.scrollEnabled ? super.canScrollVertically() : false;
    }

    @Override
    public void setEnableScroll(boolean enable) {
        this.scrollEnabled = enable;
    }
}
