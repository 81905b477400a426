/*
 * Adds equal spacing around and between grid cells, taking the column as position % spanCount:
 * every item gets the same total horizontal inset, split according to its column.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = layoutManager.getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        // Example: 3 spans, spacing 12: stub 16, giving left/right insets of 12/4, 8/8 and 4/12,
        // so every gap and both edges measure 12.
        int stub = (spanCount + 1) * spacing / spanCount;
        int column = position % spanCount;
        outRect.left = (column + 1) * spacing - column * stub;
        outRect.right = stub - outRect.left;
        if (position >= spanCount) {
            outRect.top = spacing;
        }
    }
}
