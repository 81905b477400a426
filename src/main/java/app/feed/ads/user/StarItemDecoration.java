/*
 * Gives every item in the star-user list a fixed pixel margin on its left, right and bottom,
 * taking both sizes from StarUserFragment's constants; that fragment attaches the decoration to
 * its list.
 */
package app.feed.ads.user;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class StarItemDecoration extends RecyclerView.ItemDecoration {
    public final StarUserFragment fragment;

    public StarItemDecoration(StarUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // No top offset is set, so the gap between rows comes only from each item's bottom margin.
        outRect.left = StarUserFragment.HORIZONTAL_SPACING;
        outRect.right = StarUserFragment.HORIZONTAL_SPACING;
        outRect.bottom = StarUserFragment.VERTICAL_SPACING;
    }
}
