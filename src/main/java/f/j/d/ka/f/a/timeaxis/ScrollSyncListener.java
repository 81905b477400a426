/*
 * Mirrors horizontal scrolling of the time axis scroll view onto the recycler view by scrolling it
 * by the same pixel delta.
 */
package f.j.d.ka.f.a.timeaxis;

import com.dalrario.widget.CustomHorizontalScrollView;

import app.common.span.ScrollListenerHelper;

/**
 * Scroll time axis -> scroll recyclerView.
 */
public class ScrollSyncListener implements CustomHorizontalScrollView.ScrollListener {
    /**
     * Last scroll position seen; it is updated on stop and after each change.
     */
    public int scrollX;
    public final TimeAxisPanel panel;

    public ScrollSyncListener(TimeAxisPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onScrollStop() {
        scrollX = TimeAxisPanel.getScrollView(panel).getScrollX();
    }

    @Override
    public void onScrollChanged(int x, int oldX) {
        // A change to the position already recorded is skipped, e.g. x 300 right after
        // onScrollStop stored 300. Otherwise x 320 from oldX 300 scrolls the recycler by 20.
        if (scrollX != x) {
            TimeAxisPanel.getRecyclerView(panel).scrollBy(x - oldX, 0);
        }
        scrollX = x;
    }

    @Override
    public void onScrollIdle() {
        ScrollListenerHelper.notifyScrollIdle(this);
    }

    @Override
    public void onScrollStart() {
        ScrollListenerHelper.notifyScrollStart(this);
    }
}
