/*
 * A ListView whose height is capped by the max_height_list_view dimension attribute read from XML.
 * The list measures normally, and then the measured height is lowered to that cap when it is
 * larger.
 */
package com.kwai.middleware.azeroth.upgrade;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import com.kwai.middleware.azeroth.R;

public class AzerothMaxHeightListView extends ListView {

  public AzerothMaxHeightListView(Context context) {
    this(context, null);
  }

  public AzerothMaxHeightListView(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.listViewStyle);
  }

  public AzerothMaxHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  /**
   * Pixel cap on the measured height. It is Integer.MAX_VALUE when the attribute is absent, which
   * leaves the height unlimited.
   */
  public int maxHeight;

  public final void init(Context context, AttributeSet attrs) {
    TypedArray a =
        context.obtainStyledAttributes(attrs, R.styleable.AzerothMaxHeightListView);
    maxHeight = a.getDimensionPixelSize(R.styleable.AzerothMaxHeightListView_max_height_list_view, Integer.MAX_VALUE);
    a.recycle();
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Runs the normal measurement first so getMeasuredHeight holds the list's own result. The
    // clamp below ignores the spec mode; for example, 900px measured with a 600px cap becomes
    // 600px.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // cap the measured height at maxHeight
    setMeasuredDimension(getMeasuredWidth(), Math.min(getMeasuredHeight(), maxHeight));
  }
}
