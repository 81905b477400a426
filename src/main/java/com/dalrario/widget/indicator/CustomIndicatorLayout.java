/*
 * Holds one plain View per page as its children and keeps each child's background in step with
 * pageIndex. setItemCount rebuilds the children. Every setter ends with refreshMarks, which
 * repaints all marks from the current index and drawables.
 */
package com.dalrario.widget.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.util.DensityUtils;

/**
 * A row of page marks: one per page, the mark of the current page drawn with the selected
 * drawable and the others with the unselected one.
 */
public class CustomIndicatorLayout extends LinearLayout {

  /**
   * Side length of each square mark, from 6 dp.
   */
  private final int markSize = DensityUtils.dpToPx(6f);
  private Drawable selectedDrawable = new ColorDrawable(Color.DKGRAY);
  private Drawable unselectedDrawable = new ColorDrawable(Color.LTGRAY);
  private int pageIndex;

  public CustomIndicatorLayout(Context context) {
    super(context);
    setGravity(Gravity.CENTER);
  }

  public CustomIndicatorLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setGravity(Gravity.CENTER);
  }

  public void setSelectedDrawable(Drawable selectedDrawable) {
    this.selectedDrawable = selectedDrawable;
    refreshMarks();
  }

  public void setUnselectedDrawable(Drawable unselectedDrawable) {
    this.unselectedDrawable = unselectedDrawable;
    refreshMarks();
  }

  public void setItemCount(int count) {
    removeAllViews();
    for (int i = 0; i < count; i++) {
      View mark = new View(getContext());
      LayoutParams params = new LayoutParams(markSize, markSize);
      // Half a mark of margin on each side leaves a full mark's width between neighbours.
      params.leftMargin = markSize / 2;
      params.rightMargin = markSize / 2;
      addView(mark, params);
    }
    // Clamps the index into the new range: with 5 marks an index of 7 becomes 4, and with 0 marks
    // it becomes 0.
    pageIndex = Math.min(pageIndex, Math.max(count - 1, 0));
    refreshMarks();
  }

  public void setPageIndex(int pageIndex) {
    // Not clamped, so an index outside the marks leaves every mark unselected.
    this.pageIndex = pageIndex;
    refreshMarks();
  }

  private void refreshMarks() {
    for (int i = 0; i < getChildCount(); i++) {
      Drawable mark = (i == pageIndex ? selectedDrawable : unselectedDrawable);
      // Each mark gets its own mutated copy, because one drawable instance holds one set of bounds
      // and one callback. A drawable with no constant state is shared as it is, and a null
      // drawable throws here.
      getChildAt(i).setBackground(mark.getConstantState() != null
          ? mark.getConstantState().newDrawable().mutate() : mark);
    }
  }
}
