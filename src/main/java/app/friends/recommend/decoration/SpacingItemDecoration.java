/*
 * Adds toolbar-sized padding above the first item and below the last item of a RecyclerView, but
 * only when mode is 1; any other mode leaves all offsets at zero.
 */
package app.friends.recommend.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.bridge.context.AppContext;
import app.util.LayoutSizes;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int mode;

    public SpacingItemDecoration(int mode) {
        this.mode = mode;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example: with five items, position 0 gets top set to the current toolbar height and
        // position 4 gets bottom set to the default toolbar height; positions 1 to 3 get nothing.
        if (this.mode == 1) {
            int itemCount = parent.getAdapter().getItemCount();
            int childPosition = parent.getChildAdapterPosition(view);
            int i = LayoutSizes.getToolbarHeight(AppContext.get());
            int h = LayoutSizes.getDefaultToolbarHeight();
            // With a single item both the top and the bottom offsets apply, because the bottom
            // branch is a separate if.
            if (childPosition == 0) {
                outRect.top = i;
            }
            if (childPosition == itemCount - 1) {
                outRect.bottom = h;
            }
        }
    }
}
