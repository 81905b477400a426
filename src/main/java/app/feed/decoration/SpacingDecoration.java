/*
 * Pushes only the first adapter item down by the action bar height plus 2dp, and every other item
 * keeps zero offsets.
 */
package app.feed.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.bridge.context.AppContext;
import app.util.DensityUtils;
import app.util.LayoutSizes;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes rect, and a view being removed reports position -1, so it stays
        // unshifted too.
        super.getItemOffsets(rect, view, parent, state);
        if (parent.getChildAdapterPosition(view) == 0) {
            rect.top = LayoutSizes.getActionBarHeight(AppContext.get()) + DensityUtils.dpToPx(2.0F);
        }
    }
}
