/*
 * Subclass of RecyclerView that adds no behaviour; its only constructor passes all three arguments
 * straight to RecyclerView.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's RecyclerView base.
 */
public class SafeRecyclerView extends RecyclerView {

  public SafeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
