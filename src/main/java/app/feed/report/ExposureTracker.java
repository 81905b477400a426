/*
 * Fires a one-time exposure callback for a card view inside a RecyclerView. start clears the flag,
 * re-adds the scroll listener after removing it, so repeated starts never register it twice, and
 * posts a first check to the view's queue. Later checks run each time scrolling settles. stop
 * detaches the listener but leaves the flag as it is.
 */
package app.feed.report;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ExposureTracker {

    /**
     * A card part that reports its template once the card has been shown.
     */
    public interface ExposureListener {
        void onTemplateExposed();
    }

    public final View view;
    public final RecyclerView list;
    public ExposureListener listener;
    public boolean exposed;
    private final Rect visibleRect = new Rect();
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                check();
            }
        }
    };

    public ExposureTracker(View view, RecyclerView list) {
        this.view = view;
        this.list = list;
    }

    public void setListener(ExposureListener listener) {
        this.listener = listener;
    }

    /**
     * Reports once the view is on screen, checked now and whenever the list comes to rest.
     */
    public void start() {
        exposed = false;
        list.removeOnScrollListener(scrollListener);
        list.addOnScrollListener(scrollListener);
        view.post(this::check);
    }

    public void stop() {
        list.removeOnScrollListener(scrollListener);
    }

    public void check() {
        // The view counts as shown once it is visible and part of it lies on screen. While no
        // listener is set, nothing is recorded, so a later check can still fire.
        if (exposed || listener == null || !view.isShown() || !view.getGlobalVisibleRect(visibleRect)) {
            return;
        }
        exposed = true;
        listener.onTemplateExposed();
    }
}
