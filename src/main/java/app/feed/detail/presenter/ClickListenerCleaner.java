/*
 * On presenter destruction, detaches click and long-click listeners across the whole view tree
 * returned by getView(), recursing from the root down.
 */
package app.feed.detail.presenter;

import android.view.View;
import android.view.ViewGroup;

import app.presenter.BasePresenter;

import f.j.d.p.autoplay.PlayerHolder;
import f.j.d.p.feeditem.FeedItem;

public class ClickListenerCleaner extends BasePresenter<FeedItem, PlayerHolder> {
  @Override public void onDestroy() {
    super.onDestroy();
    clearClickListeners(getView());
  }

  // Walks the view tree and drops click and long-click listeners from every leaf view.
  public final void clearClickListeners(View v) {
    // Only non-group views are cleared, so a ViewGroup keeps any click listener set on the group
    // itself.
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        clearClickListeners(g.getChildAt(i));
      }
    } else {
      v.setOnClickListener(null);
      v.setOnLongClickListener(null);
    }
  }

}
