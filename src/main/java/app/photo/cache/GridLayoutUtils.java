/*
 * Computes grid cell sizes from the real screen width and attaches a spacing decoration to a
 * fragment's RecyclerView.
 */
package app.photo.cache;

import app.page.BaseRecyclerFragment;
import app.util.ScreenUtils;
import app.util.ScreenValues;

public final class GridLayoutUtils {
    /**
     * Returns {edge, cell}. The cell is the width left after (columns - 1) gaps, split evenly and
     * truncated, and half of the leftover pixels go onto the edge; containerHeight holds the
     * screen width. Example: width 1080, border 6 and 4 columns give cell (1080 - 18) / 4 = 265,
     * leftover 1080 - 1078 = 2, and edge 7.
     */
    public static int[] computeGridSizes(final int border, final int columns) {
        int[] sizes = new int[2];
        ScreenValues.init();
        int containerHeight = ScreenUtils.getRealScreenWidth();

        sizes[0] = border;
        int totalSpacing = (columns - 1) * border;
        sizes[1] = (int) ((containerHeight - totalSpacing) * 1.0F / columns);

        int usedWidth = sizes[1] * columns + totalSpacing;
        int remainingSpacing = containerHeight - usedWidth;
        if (remainingSpacing > 0) {
            sizes[0] += remainingSpacing / 2;
        }
        return sizes;
    }

    public static void addGridDecoration(final BaseRecyclerFragment fragment, final int spacing,
                                         final int spanCount) {
        if (fragment == null || fragment.getRecyclerView() == null) {
            return;
        }
        fragment.getRecyclerView()
                .addItemDecoration(new GridSpacingItemDecoration(
                        fragment, spacing, spanCount));
    }
}
