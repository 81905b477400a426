/*
 * Waits for layout passes until the feed scroll view can be found, stores it in the parent
 * layout's scrollView field, then stops listening. Until it is found, each pass sets that field to
 * null again.
 */
package app.feed.layout;

import android.view.ViewTreeObserver;

import androidx.core.widget.NestedScrollView;

import com.dalrario.kwik.feed.R;
import com.dalrario.kwik.feed.view.FeedNestedParentLayout;

public class NestedScrollBinder implements ViewTreeObserver.OnGlobalLayoutListener {
  public final FeedNestedParentLayout layout;

  public NestedScrollBinder(FeedNestedParentLayout layout) {
    this.layout = layout;
  }

  @Override
  public void onGlobalLayout() {
    layout.scrollView = (NestedScrollView) layout.findViewById(R.id.feed_scroll_view);
    if (layout.scrollView != null) {
      layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
  }
}
