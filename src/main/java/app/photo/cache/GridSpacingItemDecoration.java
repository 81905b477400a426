/*
 * Adds a bottom gap under each grid item and splits the horizontal spacing so that the outer
 * columns sit flush with the RecyclerView edges.
 */
package app.photo.cache;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.page.BaseRecyclerFragment;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final BaseRecyclerFragment fragment;
    public final int spacing;
    public final int spanCount;

    public GridSpacingItemDecoration(final BaseRecyclerFragment fragment, final int spacing, final int spanCount) {
        this.fragment = fragment;
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The wrapper adapter's header count is subtracted, so headers get no offsets. Example
        // with spacing 10 and 3 spans: position 0 gets left 0 and right 5, position 1 gets 5 and
        // 5, and position 2 gets 5 and 0. With one span, both sides stay 0.
        int position = parent.getChildAdapterPosition(view) - fragment.getWrapperAdapter().getHeaderCount();
        if (position < 0) {
            return;
        }
        outRect.bottom = spacing;

        if (position % spanCount == 0) {
            outRect.left = 0;
        } else {
            outRect.left = spacing / 2;
        }
        if (position % spanCount == (spanCount - 1)) {
            outRect.right = 0;
        } else {
            outRect.right = spacing / 2;
        }
    }
}
