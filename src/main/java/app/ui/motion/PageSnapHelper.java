/*
 * Snaps a PageRecyclerView one page at a time as PagerSnapHelper does. Whenever a snap target is
 * found, it records that target as the view's current item and dispatches a page change with the
 * new and previous positions. Both the settle path, findSnapView, and the fling path,
 * findTargetSnapPosition, do this. During a fling both can dispatch, and the later call then
 * passes equal positions.
 */
package app.ui.motion;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.PagerSnapHelper;

import com.dalrario.kwik.detail.widget.PageRecyclerView;

public class PageSnapHelper extends PagerSnapHelper {
    public final PageRecyclerView recyclerView;

    public PageSnapHelper(PageRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override // androidx.recyclerview.widget.PagerSnapHelper
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        View target = super.findSnapView(layoutManager);
        if (target != null) {
            // prePage is read before updateCurrentItem so the dispatch receives the old page as
            // its second argument.
            int prePage = PageRecyclerView.currentItemOf(this.recyclerView);
            int currPage = this.recyclerView.getChildAdapterPosition(target);
            PageRecyclerView.updateCurrentItem(this.recyclerView, currPage);
            PageRecyclerView pageRecyclerView = this.recyclerView;
            // The dispatch runs even when the snapped page equals the previous one.
            pageRecyclerView.dispatchPageChanged(PageRecyclerView.currentItemOf(pageRecyclerView), prePage);
        }
        return target;
    }

    @Override // androidx.recyclerview.widget.PagerSnapHelper
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int targetSnapPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        // -1 means no target; positions at or past the adapter's item count are skipped too, so
        // the stored current item stays within the list.
        if (targetSnapPosition != -1 && targetSnapPosition < this.recyclerView.getAdapter().getItemCount()) {
            int prePage = PageRecyclerView.currentItemOf(this.recyclerView);
            int currPage = targetSnapPosition;
            PageRecyclerView.updateCurrentItem(this.recyclerView, currPage);
            PageRecyclerView pageRecyclerView = this.recyclerView;
            pageRecyclerView.dispatchPageChanged(PageRecyclerView.currentItemOf(pageRecyclerView), prePage);
        }
        return targetSnapPosition;
    }
}
