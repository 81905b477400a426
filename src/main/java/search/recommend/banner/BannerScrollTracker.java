/*
 * Snap helper that reports the banner position it snaps to. findTargetSnapPosition, used on
 * flings, and findSnapView both feed their position to dispatchPosition. That method remembers the
 * last position and notifies listeners only on an in-range change.
 */
package search.recommend.banner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSnapHelper;

import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Banner scroll tracker. */
public class BannerScrollTracker extends LinearSnapHelper {
    /**
     * Starts at -1, outside any valid range, so the first in-range position always dispatches.
     * clearListeners does not reset it.
     */
    public int lastPosition = -1;
    public List<ScrollListener> listeners = new ArrayList<>();

    /** Add listener. */
    public void addListener(ScrollListener listener) {
        // Null listeners are dropped; the same listener added twice is notified twice.
        if (listener == null) {
            return;
        }
        this.listeners.add(listener);
    }

    /** Clear listeners. */
    public void clearListeners() {
        this.listeners.clear();
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // This may be RecyclerView.NO_POSITION, which is -1; dispatchPosition ignores it, and it
        // is still returned.
        int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        this.dispatchPosition(layoutManager, position);
        return position;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        View view = super.findSnapView(layoutManager);
        if (view != null) {
            int pos = layoutManager.getPosition(view);
            dispatchPosition(layoutManager, pos);
        }
        return super.findSnapView(layoutManager);
    }

    /** Notifies listeners when the snapped position changes. */
    public final void dispatchPosition(RecyclerView.LayoutManager layoutManager, int position) {
        int count = layoutManager.getItemCount();
        // Dispatches only for 0 <= position < count and a change from lastPosition; with count 5,
        // positions -1 and 5 are ignored.
        if (position >= 0 && position < count && this.lastPosition != position) {
            // lastPosition updates even when there are no listeners, so a listener added later
            // hears only the next change.
            this.lastPosition = position;
            if (!CollectionUtils.isEmpty(this.listeners)) {
                Iterator<ScrollListener> iterator = this.listeners.iterator();

                // Listeners run in the order they were added. Adding or clearing listeners inside
                // a callback makes the ArrayList iterator throw ConcurrentModificationException.
                while (iterator.hasNext()) {
                    ScrollListener listener = iterator.next();
                    listener.onPositionChanged(layoutManager, position);
                }
            }
        }
    }

    /** Scroll listener. */
    public interface ScrollListener {
        void onPositionChanged(RecyclerView.LayoutManager layoutManager, int position);
    }
}
