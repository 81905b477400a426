/*
 * Adds space between the items of a linear list along one axis: each gap of spacing is split
 * between the trailing side of one item and the leading side of the next, and edgeSpacing pads the
 * two ends of the list. Per-view-type SpaceProviders can replace the amount for an item.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final int orientation;
    public final int spacing;
    public final int edgeSpacing;
    /**
     * Keyed by adapter view type; a provider's value replaces both spacing and edgeSpacing for
     * that item.
     */
    public final SparseArray<SpaceProvider> providers = new SparseArray<>();

    public interface SpaceProvider {

        int getLeadingSpace(RecyclerView parent, int position);

        int getTrailingSpace(RecyclerView parent, int position);
    }

    public SpacingDecoration(int spacing, int edgeSpacing) {
        this(RecyclerView.VERTICAL, spacing, edgeSpacing);
    }

    public SpacingDecoration(int orientation, int spacing, int edgeSpacing) {
        this.orientation = orientation;
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
    }

    public void putProvider(int viewType, SpaceProvider provider) {
        providers.put(viewType, provider);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
            if (orientation == RecyclerView.HORIZONTAL) {
                // Leading halves round down and trailing halves round up, so odd gaps still add up
                // to the full spacing: for spacing 5, one item gets 3 below and the next gets 2
                // above.
                outRect.left = getLeadingOffset(parent, position, false);
                outRect.right = getTrailingOffset(parent, position, true);
            } else {
                outRect.top = getLeadingOffset(parent, position, false);
                outRect.bottom = getTrailingOffset(parent, position, true);
            }
    }

    public final int getLeadingOffset(RecyclerView parent, int position, boolean ceil) {
        int space = spacing;
        if (isFirstItem(position)) {
            space = edgeSpacing;
        }
        if (providers.size() > 0) {
            int viewType = parent.getAdapter().getItemViewType(position);
            SpaceProvider provider = providers.get(viewType);
            if (provider != null) {
                space = provider.getTrailingSpace(parent, position);
            }
        }
        // First and last items keep their full edge value; only inner sides are halved.
        if (!isFirstItem(position)) {
            space = space / 2 + (ceil ? (space % 2) : 0);
        }
        return space;
    }

    /**
     * Example: spacing 5, edgeSpacing 8, 3 items: leading offsets 8, 2, 2 and trailing offsets 3,
     * 3, 8.
     */
    public final int getTrailingOffset(RecyclerView parent, int position, boolean ceil) {
        int space = spacing;
        if (isLastItem(position, parent)) {
            space = edgeSpacing;
        }

        if (providers.size() > 0) {
            int viewType = parent.getAdapter().getItemViewType(position);
            SpaceProvider provider = providers.get(viewType);
            if (provider != null) {
                space = provider.getLeadingSpace(parent, position);
            }
        }
        if (!isLastItem(position, parent)) {
            space = space / 2 + (ceil ? (space % 2) : 0);
        }
        return space;
    }

    public final boolean isFirstItem(int position) {
        return position == 0;
    }

    /**
     * Needs an adapter attached to the parent.
     */
    public final boolean isLastItem(int position, RecyclerView parent) {
        return position == parent.getAdapter().getItemCount() - 1;
    }
}
