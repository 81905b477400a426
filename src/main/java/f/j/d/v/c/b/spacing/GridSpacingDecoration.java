/*
 * Gives each grid item half the side spacing on each side and a top gap. It puts toolbar-height
 * space above the first row and below the last row of a two-column staggered grid. Whether the
 * first item spans the full width is recorded and shifts the row arithmetic by one.
 */
package f.j.d.v.c.b.spacing;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.core.bridge.context.AppContext;
import app.util.LayoutSizes;

/**
 * 用来添加RecyclerView列表item最上方的间隔,ItemDecoration的实现
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

  public int topSpacing;
  public int sideSpacing;

  /**
   * Set when position 0 is measured and reused for later items, so it relies on position 0 being
   * measured first.
   */
  public boolean isFullSpan = false;

  public GridSpacingDecoration(int topSpacing, int sideSpacing) {
    this.topSpacing = topSpacing;
    this.sideSpacing = sideSpacing;
  }

  @Override public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDraw(c, parent, state);
  }

  @Override public void getItemOffsets(
      Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // 不是第一个的格子都设一个上间距
    int childCount = parent.getAdapter().getItemCount();
    int childLayoutPosition = parent.getChildAdapterPosition(view);
    StaggeredGridLayoutManager.LayoutParams lp =
        (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();

    // 左右间距补齐到偶数，使左右两边各占一半
    if (sideSpacing % 2 == 1) {
      sideSpacing++;
    }
    outRect.top = topSpacing;
    outRect.bottom = 0;
    outRect.left = sideSpacing / 2;
    outRect.right = sideSpacing / 2;

    boolean firstRow = childLayoutPosition < 2;
    if (childLayoutPosition == 0) {
      isFullSpan = lp.isFullSpan();
    }
    if (isFullSpan && childLayoutPosition == 1) {
      firstRow = false;
    }

    // (childCount - 1 - shift) / 2 ===  (childLayoutPosition - shift)/2  时,证明是最后一行
    int shift = isFullSpan ? 1 : 0;
    // Two items per row. With 7 items and no full-span item, (7 - 1) / 2 = 3, which only position
    // 6 matches.
    boolean endRow = ((childCount - 1 - shift) / 2 == (childLayoutPosition - shift) / 2);
    if (firstRow) {
      // 把 toolbar 的高度设在第一个 item 的上面
      outRect.top = LayoutSizes.getToolbarHeight(AppContext.get());
    } else if (endRow) {
      outRect.bottom = LayoutSizes.getDefaultToolbarHeight();
    }
  }
}
