package app.status.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import app.feed.model2.FeedItem;

/**
 * Span sizes for StatusFragment's three-column grid.
 */
public class StatusSpanLookup extends GridLayoutManager.SpanSizeLookup {

  public final StatusFragment fragment;

  public StatusSpanLookup(StatusFragment fragment) {
    this.fragment = fragment;
  }

  @Override public int getSpanSize(int position) {
    FeedItem item = (FeedItem) fragment.getAdapter().getItem(position);
    // A missing item takes one column, like a type-7 cell.
    if (item == null) return 1;

    // items of type 7 take one of the three columns, all others span the whole row
    if (item.type != 7) {
      return 3;
    }
    return 1;
  }
}
