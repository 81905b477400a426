/*
 * A RecyclerView whose scrolling depends on item count: it keeps a requested enable flag and
 * passes an effective value to its layout manager whenever that manager implements
 * ScrollEnableListener, re-deriving it after each measure pass.
 */
package com.dalrario.kwik.status.friend.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import app.friends.widget.ScrollEnableListener;

public class LocalStatusPostRecyclerView extends RecyclerView implements ScrollEnableListener {
    public boolean enableScroll = true;

    public LocalStatusPostRecyclerView(Context context) {
        super(context);
    }

    public LocalStatusPostRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public LocalStatusPostRecyclerView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    /**
     * Stores the request even when the layout manager cannot take it, so a manager set later picks
     * it up at the next measure.
     */
    @Override
    public void setEnableScroll(boolean enable) {
        this.enableScroll = enable;
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof ScrollEnableListener) {
            ScrollEnableListener scrollEnableListener = (ScrollEnableListener) layoutManager;
            boolean scrollable = false;
            if (this.enableScroll) {
                // Scrolling is only allowed once there are more than five items
                Adapter adapter = getAdapter();
                // Example: with enable true, 5 items keep scrolling off and 6 turn it on; a null
                // adapter counts as too few.
                if (adapter != null && adapter.getItemCount() > 5) {
                    scrollable = true;
                }
                scrollEnableListener.setEnableScroll(scrollable);
                return;
            }
            scrollEnableListener.setEnableScroll(false);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Re-applying the stored flag here lets a changed item count take effect at the next
        // measure pass.
        setEnableScroll(this.enableScroll);
    }
}
