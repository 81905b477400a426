/*
 * Works out which tabs of a PagerSlidingTabStrip are fully in view, from its scroll offset and the
 * widths of the tab views. The tab views are taken once from the strip's first child at
 * construction, so tabs added later are not counted.
 */
package app.home.tabs2;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public final class TabStripPageTracker {

    public PagerSlidingTabStrip tabStrip;
    public LinearLayout tabContainer;

    public final List<View> tabViews = new ArrayList<>();

    public TabStripPageTracker(PagerSlidingTabStrip tabStrip) {
        this.tabStrip = tabStrip;

        HorizontalScrollView scrollView = this.tabStrip;
        this.tabContainer = (LinearLayout) scrollView.getChildAt(0);
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            tabViews.add(tabContainer.getChildAt(i));
        }
    }

    public VisibleRange computeVisibleRange() {
        // Finds the first tab whose left edge, summed from the widths before it, is at or past the
        // scroll offset. With widths 100, 120 and 80 and scrollX 150, that is tab 2. If no tab
        // gets that far, firstIndex stays 0.
        final int targetPosition = tabStrip.getScrollX();
        int ascendWidth = 0;

        VisibleRange visibleRange = new VisibleRange();
        for (int i = 0; i < tabViews.size(); i++) {
            if (ascendWidth >= targetPosition) {
                visibleRange.firstIndex = i;
                break;
            }
            ascendWidth += tabViews.get(i).getWidth();
        }

        visibleRange.lastIndex = lastVisibleIndexFrom(visibleRange.firstIndex);
        return visibleRange;
    }

    // Returns the last tab that fits completely inside the strip (the last tab when all from
    // fromIndex on fit), or -1 if none does.
    public final int lastVisibleIndexFrom(int fromIndex) {
        // A strip without tabs has none that fits.
        if (tabViews.isEmpty()) {
            return -1;
        }
        // Starts from the tab's left edge in viewport terms. With strip width 300, scrollX 150 and
        // a left of 220, the sum starts at 70, and an 80-wide tab ends at 150, inside the strip.
        int ascendWidth = tabViews.get(fromIndex).getLeft() - tabStrip.getScrollX();
        for (int i = fromIndex; i < tabViews.size(); i++) {
            ascendWidth += tabViews.get(i).getWidth();

            if (ascendWidth > tabStrip.getWidth()) {
                return i - 1;
            }

            if (ascendWidth == tabStrip.getWidth()) {
                return i;
            }
        }

        return tabViews.size() - 1;
    }

    public static class VisibleRange {
        public int firstIndex;
        public int lastIndex;
    }
}
