package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtils;

/**
 * Spacing for a two-column grid: 18dp at the outer edges, 12dp between
 * the columns and 12dp above each item.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    public static final int gap = DensityUtils.dpToPx(12.0F);
    public static final int edgeMargin = DensityUtils.dpToPx(18.0F);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Even positions form the left column. Each side of the middle takes gap / 2, so the
        // columns sit 12dp apart: 36px at density 3 splits into 18 + 18.
        if (position % 2 == 0) {
            // left item
            outRect.left = edgeMargin;
            outRect.right = gap / 2;
        } else {
            // right item
            outRect.left = gap / 2;
            outRect.right = edgeMargin;
        }
        // There is only a top gap, so the first row is also pushed down 12dp.
        outRect.top = gap;
        outRect.bottom = 0;
    }
}
