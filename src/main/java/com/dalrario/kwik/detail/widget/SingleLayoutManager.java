/*
 * A LinearLayoutManager that reports no vertical scrolling; in the default vertical orientation
 * LinearLayoutManager also reports no horizontal scrolling, so RecyclerView treats neither axis as
 * scrollable.
 */
package com.dalrario.kwik.detail.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SingleLayoutManager extends LinearLayoutManager {
    public SingleLayoutManager(Context context) {
        // Defaults to vertical orientation, not reversed.
        this(context, RecyclerView.VERTICAL, false);
    }

    /**
     * This signature is the one RecyclerView uses when a layout manager is named in XML.
     */
    public SingleLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public SingleLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Always false. PageRecyclerView reads canScrollVertically(), so that check is always
     * false with this manager.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
