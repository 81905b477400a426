/*
 * View pager whose swiping can be switched off with setCanScroll. While canScroll is false, both
 * touch handlers return false, so the pager neither intercepts touches from its pages nor handles
 * drags itself; while true it defers to FragmentViewPager.
 */
package com.dalrario.kwik.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.ui.pager.FragmentViewPager;

public class CustomScrollViewPager extends FragmentViewPager {

  /**
   * Starts true, so swiping works until turned off.
   */
  public boolean canScroll = true;

  public CustomScrollViewPager(Context context) {
    super(context);
  }

  public CustomScrollViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (canScroll) {
      return super.onInterceptTouchEvent(ev);
    } else {
      return false;
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (canScroll) {
      return super.onTouchEvent(ev);
    } else {
      return false;
    }
  }

  public void setCanScroll(boolean canScroll) {
    this.canScroll = canScroll;
  }
}
