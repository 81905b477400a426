/*
 * Holds one horizontal pixel offset and rebuilds the on-screen children from it on each layout and
 * scroll: fill scraps every view, then binds and places only items whose cell overlaps the view.
 * Scrolling clamps the offset to whole pages, and both scrollToPosition and smoothScrollToPosition
 * aim at a page's start. When scrolling stops, the nearest page goes to selectPage, which reports
 * the old page before the new one.
 */
package com.dalrario.widget.pagergrid;

import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out in pages of rows x columns, filled row by row, the pages side by side
 * horizontally; the list scrolls sideways and reports the page that settles on screen.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
    implements RecyclerView.SmoothScroller.ScrollVectorProvider {

  public interface PageListener {
    void onPageSelected(int index);

    void onPageUnselected(int index);
  }

  /**
   * rows and columns must be positive, because the page size and the cell sizes divide by them.
   */
  private final int rows;
  private final int columns;
  private final int orientation;
  private int offset;
  private int currentPage = -1;
  private PageListener pageListener;

  public PagerGridLayoutManager(int rows, int columns, int orientation) {
    this.rows = rows;
    this.columns = columns;
    this.orientation = orientation;
  }

  public void setPageListener(PageListener pageListener) {
    this.pageListener = pageListener;
  }

  public int getPageSize() {
    return rows * columns;
  }

  public int getPageWidth() {
    return getWidth() - getPaddingLeft() - getPaddingRight();
  }

  public int getPageCount() {
    // Ceiling division: 10 items at 2x3 per page give (10 + 5) / 6 = 2 pages, and no items give 0.
    return (getItemCount() + getPageSize() - 1) / getPageSize();
  }

  /** The scroll offset at which the page holding this position starts. */
  public int getPageStart(int position) {
    return position / getPageSize() * getPageWidth();
  }

  public int getOffset() {
    return offset;
  }

  @Override
  public RecyclerView.LayoutParams generateDefaultLayoutParams() {
    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
        RecyclerView.LayoutParams.WRAP_CONTENT);
  }

  @Override
  public boolean canScrollHorizontally() {
    return orientation == RecyclerView.HORIZONTAL;
  }

  @Override
  public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    // The item count or the width may have shrunk since the last pass, so the offset is pulled
    // back into range first.
    offset = Math.max(0, Math.min(offset, maxOffset()));
    fill(recycler);
    if (currentPage < 0 && getItemCount() > 0) {
      selectPage(0);
    }
  }

  @Override
  public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
    int target = Math.max(0, Math.min(offset + dx, maxOffset()));
    // Returning less than dx tells RecyclerView an edge was hit; for example, offset 900, max 1000
    // and dx 300 give target 1000 and consumed 100.
    int consumed = target - offset;
    offset = target;
    fill(recycler);
    return consumed;
  }

  @Override
  public void onScrollStateChanged(int state) {
    if (state == RecyclerView.SCROLL_STATE_IDLE && getPageWidth() > 0) {
      // Rounds to the nearest page without moving the offset: with page width 1000, offset 1400
      // selects page 1 and offset 1600 selects page 2.
      selectPage(Math.round(offset / (float) getPageWidth()));
    }
  }

  @Override
  public PointF computeScrollVectorForPosition(int targetPosition) {
    return new PointF(getPageStart(targetPosition) > offset ? 1 : -1, 0);
  }

  @Override
  public void scrollToPosition(int position) {
    // Left unclamped here; the layout pass that requestLayout brings clamps it.
    offset = getPageStart(position);
    if (getPageWidth() > 0) {
      selectPage(position / getPageSize());
    }
    requestLayout();
  }

  @Override
  public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
      int position) {
    recyclerView.smoothScrollBy(getPageStart(position) - offset, 0);
  }

  private int maxOffset() {
    return Math.max(0, (getPageCount() - 1) * getPageWidth());
  }

  private void selectPage(int page) {
    if (page == currentPage) {
      return;
    }
    int old = currentPage;
    currentPage = page;
    if (pageListener != null) {
      if (old >= 0) {
        pageListener.onPageUnselected(old);
      }
      pageListener.onPageSelected(page);
    }
  }

  private void fill(RecyclerView.Recycler recycler) {
    detachAndScrapAttachedViews(recycler);
    int pageWidth = getPageWidth();
    if (getItemCount() == 0 || pageWidth <= 0) {
      return;
    }
    int itemWidth = pageWidth / columns;
    int itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
    int firstPage = offset / pageWidth;
    int first = firstPage * getPageSize();
    // Only the page under the offset and the next one are walked, since a page-wide span starting
    // inside one page ends inside the next; offset 1500, width 1000 and 6 per page cover items 6
    // to 17.
    int last = Math.min(getItemCount(), (firstPage + 2) * getPageSize());
    for (int i = first; i < last; i++) {
      int page = i / getPageSize();
      // With 3 columns and 6 per page, item 10 has in-page index 4, so it sits at row 1, column 1.
      int row = i % getPageSize() / columns;
      int column = i % getPageSize() % columns;
      int left = getPaddingLeft() + page * pageWidth + column * itemWidth - offset;
      if (left >= getWidth() || left + itemWidth <= 0) {
        continue;
      }
      View child = recycler.getViewForPosition(i);
      addView(child);
      measureChildWithMargins(child, getWidth() - itemWidth, getHeight() - itemHeight);
      int top = getPaddingTop() + row * itemHeight;
      layoutDecoratedWithMargins(child, left, top, left + itemWidth, top + itemHeight);
    }
    // Views scrapped above but not re-added go back to the pool; the array copy is needed because
    // recycling a scrap view removes it from the list.
    for (RecyclerView.ViewHolder scrap : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
      recycler.recycleView(scrap.itemView);
    }
  }
}
