/*
 * Supplies RecyclerView item offsets in pixels: a gap above the item at layout position 0 and a
 * fixed gap below every item, using two sizes converted from dp once.
 */
package app.chat.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtils;

/**
 * Adds a top gap only where parent.getChildLayoutPosition(view) returns 0, and a bottom gap under
 * every item.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Static final, so the dp-to-px conversion runs once when the class initializes and every
     * instance shares the result.
     */
    public static final int topSpacing = DensityUtils.dpToPx(20);
    public static final int bottomSpacing = DensityUtils.dpToPx(16);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // getChildLayoutPosition returns RecyclerView.NO_POSITION (-1) for a view with no layout
        // position, so such a view gets no top gap.
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = topSpacing;
        } else {
            outRect.top = 0;
        }
        outRect.bottom = bottomSpacing;
    }
}
