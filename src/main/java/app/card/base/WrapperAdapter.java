/*
 * Inserts header views before a wrapped list adapter's items and footer views after them, and maps
 * every position and change notice between the two numbering schemes: a wrapped item at index i
 * sits at position i plus the header count. Each added view is kept in extraViews under its own
 * view type. That type is how onCreateViewHolder knows to hand out the stored view rather than ask
 * the wrapped adapter. Change notices from the wrapped adapter pass through OffsetObserver, which
 * shifts them by the header count so the list updates the right rows. attachRecyclerView must run
 * after the list has its layout manager.
 */
package app.card.base;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list adapter with header views before its items and footer views after them. Each
 * header or footer view gets a view type of its own, below any type of the wrapped adapter.
 */
public class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Extra view types count up from -1073741824. They stay clear of the wrapped adapter's types as
   * long as those are not that negative. A type is never handed out twice, even after its view is
   * removed.
   */
  private static final int FIRST_EXTRA_TYPE = Integer.MIN_VALUE / 2;

  public final RecyclerView.Adapter adapter;
  public final List<View> headers = new ArrayList<>();
  public final List<View> footers = new ArrayList<>();
  public final SparseArray<View> extraViews = new SparseArray<>();
  private int nextExtraType = FIRST_EXTRA_TYPE;

  public WrapperAdapter(RecyclerView.Adapter adapter) {
    this.adapter = adapter;
    // Header and footer ids are their view types (see getItemId), so stable ids follow the wrapped
    // adapter's setting.
    setHasStableIds(adapter.hasStableIds());
    // Without this observer the wrapped adapter's notices would name positions that ignore the
    // headers.
    adapter.registerAdapterDataObserver(new OffsetObserver());
  }

  public void addHeaderView(View view) {
    // A view already added as a header or footer is ignored, so each view has exactly one type and
    // one position.
    if (containsView(view)) {
      return;
    }
    headers.add(view);
    extraViews.put(nextExtraType++, view);
    // The new header goes after the earlier ones: with two headers present, the third is announced
    // at position 2.
    notifyItemInserted(headers.size() - 1);
  }

  public void addFooterView(View view) {
    if (containsView(view)) {
      return;
    }
    footers.add(view);
    extraViews.put(nextExtraType++, view);
    // getItemCount already counts the new footer, so this is the last position.
    notifyItemInserted(getItemCount() - 1);
  }

  /** Removes a header or footer view; false when it is neither. */
  public boolean removeView(View view) {
    int index = headers.indexOf(view);
    int position = index;
    if (index >= 0) {
      headers.remove(index);
    } else {
      index = footers.indexOf(view);
      if (index < 0) {
        return false;
      }
      // The position is computed before the footer is taken out. Example: 1 header, 5 items, first
      // footer: 1 + 5 + 0 = 6.
      position = getHeaderCount() + adapter.getItemCount() + index;
      footers.remove(index);
    }
    // The view's type key is dropped but nextExtraType is not rewound, so a later view gets a
    // fresh type.
    extraViews.removeAt(extraViews.indexOfValue(view));
    notifyItemRemoved(position);
    return true;
  }

  public boolean containsView(View view) {
    return headers.contains(view) || footers.contains(view);
  }

  public int getHeaderCount() {
    return headers.size();
  }

  public int getFooterCount() {
    return footers.size();
  }

  public boolean isHeader(int position) {
    return position >= 0 && position < headers.size();
  }

  public boolean isFooter(int position) {
    // Footer positions run from headers plus items up to, but not including, the total count. With
    // 2 headers, 5 items and 1 footer, only position 7 is a footer.
    return position >= headers.size() + adapter.getItemCount() && position < getItemCount();
  }

  /** Sets the list's layout manager; on a grid, headers and footers take a whole row. */
  public void attachRecyclerView(RecyclerView recyclerView) {
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    // A missing or non-grid layout manager leaves spans untouched.
    if (layoutManager instanceof GridLayoutManager) {
      GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
      gridLayoutManager.setSpanSizeLookup(new FullSpanSizeLookup(this, gridLayoutManager));
    }
  }

  @Override
  public int getItemCount() {
    return headers.size() + adapter.getItemCount() + footers.size();
  }

  @Override
  public int getItemViewType(int position) {
    if (isHeader(position)) {
      // SparseArray.indexOfValue compares by identity, so this finds the type stored for this
      // exact view.
      return extraViews.keyAt(extraViews.indexOfValue(headers.get(position)));
    }
    if (isFooter(position)) {
      // Example: 2 headers, 5 items, position 7 gives footer index 7 - 2 - 5 = 0.
      View footer = footers.get(position - headers.size() - adapter.getItemCount());
      return extraViews.keyAt(extraViews.indexOfValue(footer));
    }
    return adapter.getItemViewType(position - headers.size());
  }

  @Override
  public long getItemId(int position) {
    if (isHeader(position) || isFooter(position)) {
      // Extra rows use their negative view type as id.
      return getItemViewType(position);
    }
    return adapter.getItemId(position - headers.size());
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View extra = extraViews.get(viewType);
    if (extra != null) {
      // A view can have only one parent, and the stored view may still be attached from an earlier
      // holder, so it is detached before reuse.
      if (extra.getParent() instanceof ViewGroup) {
        ((ViewGroup) extra.getParent()).removeView(extra);
      }
      // Views added without layout params fill the row's width and wrap their height.
      if (extra.getLayoutParams() == null) {
        extra.setLayoutParams(new RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      }
      return new ExtraViewHolder(this, extra);
    }
    return adapter.onCreateViewHolder(parent, viewType);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Header and footer views are shown as they are. Only wrapped rows are bound, with the header
    // count taken off the position.
    if (!(holder instanceof ExtraViewHolder)) {
      adapter.onBindViewHolder(holder, position - headers.size());
    }
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    adapter.onAttachedToRecyclerView(recyclerView);
  }

  @Override
  public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    adapter.onDetachedFromRecyclerView(recyclerView);
  }

  private final class OffsetObserver extends RecyclerView.AdapterDataObserver {

    @Override
    public void onChanged() {
      notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
      notifyItemRangeChanged(positionStart + headers.size(), itemCount);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
      notifyItemRangeChanged(positionStart + headers.size(), itemCount, payload);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
      notifyItemRangeInserted(positionStart + headers.size(), itemCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
      notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
      // Each of the itemCount moved items is announced one by one, with both ends shifted by the
      // header count.
      for (int i = 0; i < itemCount; i++) {
        notifyItemMoved(fromPosition + headers.size() + i, toPosition + headers.size() + i);
      }
    }
  }
}
