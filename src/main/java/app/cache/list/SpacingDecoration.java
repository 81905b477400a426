/*
 * Puts spacing to the left of every item and also to the right of the last one, with no vertical
 * offset; with spacing 8 and three items, each gap and both ends are 8 wide.
 */
package app.cache.list;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = 0;
        outRect.bottom = 0;
        outRect.left = spacing;
        if (parent.getChildAdapterPosition(view) == parent.getLayoutManager().getItemCount() - 1) {
            outRect.right = spacing;
        }
    }
}
