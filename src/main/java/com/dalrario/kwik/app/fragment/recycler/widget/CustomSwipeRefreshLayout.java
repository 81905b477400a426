/*
 * A SwipeRefreshLayout subclass that adds nothing yet and keeps both standard constructors.
 */
package com.dalrario.kwik.app.fragment.recycler.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh container of the app's lists.
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

  public CustomSwipeRefreshLayout(Context context) {
    super(context);
  }

  /**
   * This is the constructor that XML inflation calls with the layout attributes.
   */
  public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
