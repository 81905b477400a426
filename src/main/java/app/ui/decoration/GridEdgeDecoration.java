/*
 * Gives a GridLayoutManager grid an outer margin and equal gutters: sideSpacing on the left and
 * right edges, rowSpacing both between columns and between rows, edgeSpacing above the first row
 * and below the last. getItemOffsets refreshes the per-column left and right insets through
 * computeEdges, picks them by span index and span size, then sets top and bottom from the row
 * index.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridEdgeDecoration extends RecyclerView.ItemDecoration {

    /**
     * initialized, together with the cached width and span count, decides when computeEdges must
     * rebuild the edge arrays.
     */
    public boolean initialized;

    public int sideSpacing, edgeSpacing, rowSpacing;
    public float[] leftEdges, rightEdges;

    private int cachedWidth, cachedSpanCount;

    public GridEdgeDecoration(int sideSpacing, int edgeSpacing, int rowSpacing) {
        this.sideSpacing = sideSpacing;
        this.edgeSpacing = edgeSpacing;
        this.rowSpacing = rowSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast needs a GridLayoutManager on the parent.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
        int spanCount = layoutManager.getSpanCount();

        computeEdges(parent, spanCount);

        int position = parent.getChildAdapterPosition(view);
        int row = spanSizeLookup.getSpanGroupIndex(position, spanCount);
        int lastRow = spanSizeLookup.getSpanGroupIndex(parent.getAdapter().getItemCount() - 1, spanCount);
        int column = spanSizeLookup.getSpanIndex(position, spanCount);
        int span = spanSizeLookup.getSpanSize(position);
        outRect.left = (int) leftEdges[column];
        // An item spanning several columns takes the right inset of its last column.
        outRect.right = (int) rightEdges[column + span - 1];

        // A grid with a single row gets edgeSpacing both above and below.
        if (lastRow == 0) {
            outRect.top = outRect.bottom = edgeSpacing;
        } else {
            if (row == 0) {
                outRect.top = edgeSpacing;
                outRect.bottom = rowSpacing;
            } else if (row < lastRow) {
                outRect.top = 0;
                outRect.bottom = rowSpacing;
            } else {
                outRect.top = 0;
                outRect.bottom = edgeSpacing;
            }
        }
    }

    public final void computeEdges(RecyclerView parent, int spanCount) {
        if (!initialized || parent.getWidth() != cachedWidth || spanCount != cachedSpanCount) {
            if (initialized) {
                // Clearing the arrays makes the null checks below rebuild them for the new size.
                leftEdges = null;
                rightEdges = null;
            }
            cachedWidth = parent.getWidth();
            cachedSpanCount = spanCount;
            int width = parent.getWidth();
            width -= parent.getPaddingLeft();
            width -= parent.getPaddingRight();
            float itemWidth = width * 1.0f / spanCount;
            // The visible width each item keeps after its insets. Example: width 300, 3 spans,
            // sideSpacing 15, rowSpacing 10 give a cell of 100 and content of 83.33.
            float effectiveWidth = (width - sideSpacing * 2 - rowSpacing * (spanCount - 1)) * 1.0f / spanCount;

            if (leftEdges == null) {
                leftEdges = new float[spanCount];
                float offset = sideSpacing;
                for (int i = 0; i < spanCount; i++) {
                    // Moves the item from its cell start i*itemWidth to sideSpacing plus i content
                    // widths and gaps; the example gives 15, 8.33 and 1.67, truncated to 15, 8 and
                    // 1 in getItemOffsets.
                    leftEdges[i] = offset - i * itemWidth;
                    offset += effectiveWidth + rowSpacing;
                }
            }

            if (rightEdges == null) {
                rightEdges = new float[spanCount];
                float offset = sideSpacing;
                for (int i = spanCount - 1; i >= 0; i--) {
                    // Mirrors the left edges, counted from the last column, so column 0's right
                    // inset 1.67 plus column 1's left inset 8.33 makes the gap of 10.
                    rightEdges[i] = offset - (spanCount - 1 - i) * itemWidth;
                    offset += effectiveWidth + rowSpacing;
                }
            }

            initialized = true;
        }
    }
}
