package app.widget.snap;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.dalrario.widget.pagergrid.PagerGridLayoutManager;

/**
 * Settles a PagerGridLayoutManager list on whole pages: a fling moves one page in its
 * direction, a slow drag settles on the nearest page.
 */
public class GridPageSnapHelper extends SnapHelper {

  @Override
  public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
    PagerGridLayoutManager pager = (PagerGridLayoutManager) layoutManager;
    int position = layoutManager.getPosition(targetView);
    return new int[] {pager.getPageStart(position) - pager.getOffset(), 0};
  }

  @Override
  public View findSnapView(RecyclerView.LayoutManager layoutManager) {
    PagerGridLayoutManager pager = (PagerGridLayoutManager) layoutManager;
    if (pager.getPageWidth() <= 0 || pager.getItemCount() == 0) {
      return null;
    }
    int page = Math.round(pager.getOffset() / (float) pager.getPageWidth());
    int position = Math.min(page * pager.getPageSize(), pager.getItemCount() - 1);
    return layoutManager.findViewByPosition(position);
  }

  @Override
  public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
    PagerGridLayoutManager pager = (PagerGridLayoutManager) layoutManager;
    if (pager.getPageWidth() <= 0 || pager.getItemCount() == 0) {
      return RecyclerView.NO_POSITION;
    }
    int page = pager.getOffset() / pager.getPageWidth();
    if (velocityX > 0) {
      page++;
    }
    page = Math.max(0, Math.min(page, pager.getPageCount() - 1));
    return page * pager.getPageSize();
  }
}
