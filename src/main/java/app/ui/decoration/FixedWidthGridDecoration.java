/*
 * Spreads grid items of a fixed layout width evenly across the parent: each item keeps its cell
 * but gets a left offset, by column (position % spanCount), that evens out the gaps.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid中等宽分割
 */
public class FixedWidthGridDecoration extends RecyclerView.ItemDecoration {
    public GridLayoutManager layoutManager;

    public FixedWidthGridDecoration(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = layoutManager.getSpanCount();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (spanCount > 1 && params != null && params.width != GridLayoutManager.LayoutParams.WRAP_CONTENT) {
            int width = parent.getMeasuredWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            float itemWidth = width / spanCount;
            int prescribedWidth = params.width;
            if (prescribedWidth == ViewGroup.LayoutParams.MATCH_PARENT || prescribedWidth == ViewGroup.LayoutParams.FILL_PARENT) {
                prescribedWidth = (int) itemWidth;
            }
            // Example: width 1000, 3 spans, items 300 wide: itemWidth 333, gap 50, so the columns
            // shift right by 0, 17 and 34, placing the items at 0, 350 and 700.
            float gap = (width - prescribedWidth * spanCount) * 1f / (spanCount - 1);
            int left = (int) ((gap + prescribedWidth - itemWidth) * (parent.getChildAdapterPosition(view) % spanCount));
            outRect.set(left, 0, 0, 0);
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

}
