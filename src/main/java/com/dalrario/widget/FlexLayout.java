/*
 * Places children in wrapped rows and uses the same wrapping rule in both passes. onMeasure
 * measures each child and wraps when the next child plus its interval would pass the inner width.
 * It then adds up the row heights and the vertical intervals between them. onLayout repeats the
 * same walk with the measured sizes and the width it is given. Both passes skip gone children,
 * which take no interval.
 */
package com.dalrario.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, wrapping to a new row when a child does not fit; children
 * are kept apart by the horizontal interval in a row and by the vertical interval between rows.
 */
public class FlexLayout extends ViewGroup {

  private int horizontalInterval;
  private int verticalInterval;

  public FlexLayout(Context context) {
    super(context);
  }

  public FlexLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setHorizontalInterval(int horizontalInterval) {
    this.horizontalInterval = horizontalInterval;
    requestLayout();
  }

  public void setVerticalInterval(int verticalInterval) {
    this.verticalInterval = verticalInterval;
    requestLayout();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
    // An UNSPECIFIED width sets no limit, so every child stays on one row.
    boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
    int x = 0;
    int rowHeight = 0;
    int height = 0;
    int width = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) {
        continue;
      }
      measureChild(child, widthMeasureSpec, heightMeasureSpec);
      int childWidth = child.getMeasuredWidth();
      // The x > 0 test puts a child wider than the row alone on its own row, so it cannot wrap
      // forever. With a 100 px inner width, a 10 px interval and three 40 px children, the second
      // child ends at 90 and the third would end at 140, so the third starts row two.
      if (x > 0 && bounded && x + horizontalInterval + childWidth > maxWidth) {
        height += rowHeight + verticalInterval;
        x = 0;
        rowHeight = 0;
      }
      // The interval goes only between children, never before the first child of a row.
      x += (x > 0 ? horizontalInterval : 0) + childWidth;
      width = Math.max(width, x);
      rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
    }
    // The last row is added here, because the loop adds a row's height only when it wraps.
    height += rowHeight;
    setMeasuredDimension(
        resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
        resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // Wraps by the laid-out width, not by the spec; every measured row fits the measured width, so
    // given that width the rows match onMeasure.
    int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
    int x = 0;
    int y = getPaddingTop();
    int rowHeight = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) {
        continue;
      }
      int childWidth = child.getMeasuredWidth();
      if (x > 0 && x + horizontalInterval + childWidth > maxWidth) {
        y += rowHeight + verticalInterval;
        x = 0;
        rowHeight = 0;
      }
      if (x > 0) {
        x += horizontalInterval;
      }
      int left = getPaddingLeft() + x;
      child.layout(left, y, left + childWidth, y + child.getMeasuredHeight());
      x += childWidth;
      rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
    }
  }

  @Override
  protected LayoutParams generateDefaultLayoutParams() {
    return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  }

  /**
   * Adds nothing to the base params; neither pass reads margins.
   */
  public static class LayoutParams extends ViewGroup.LayoutParams {
    public LayoutParams(int width, int height) {
      super(width, height);
    }
  }
}
