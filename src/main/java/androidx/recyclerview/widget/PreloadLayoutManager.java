package androidx.recyclerview.widget;

import android.content.Context;

/**
 * Vertical pager layout that lays out one page ahead on each side, so the neighbouring pages exist
 * before they scroll in, and reports scrolls past the first or last page.
 */
public class PreloadLayoutManager extends LinearLayoutManager {

    public interface OverScrollListener {
        /**
         * Negative past the first page, positive past the last.
         */
        void onOverScroll(int overFlingVelocity);
    }

    private OverScrollListener overScrollListener;

    public PreloadLayoutManager(Context context) {
        super(context, RecyclerView.VERTICAL, false);
    }

    public void setOverScrollListener(OverScrollListener listener) {
        overScrollListener = listener;
    }

    @Override
    protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        extraLayoutSpace[0] = getHeight();
        extraLayoutSpace[1] = getHeight();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int consumed = super.scrollVerticallyBy(dy, recycler, state);
        if (dy != 0 && consumed == 0 && overScrollListener != null) {
            overScrollListener.onOverScroll(dy);
        }
        return consumed;
    }
}
