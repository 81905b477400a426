/*
 * Base for the picker's media grids: three columns, pull-to-refresh off, 2dp spacing between cells
 * and the empty-state placeholder; subclasses supply the data source and adapter.
 */
package app.talrolia;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.card.base.ItemAdapter;
import app.core.data.source.DataSource;
import app.page.BaseRecyclerFragment;
import app.page.state.EmptyStatePresenter;
import app.sheet.PlaceholderManager;
import app.ui.decoration.GridEdgeDecoration;
import app.util.DensityUtils;

public abstract class GridMediaFragment<T> extends BaseRecyclerFragment<T> {
  public static final int gridSpacing = DensityUtils.dpToPx(2);

  @Override
  public RecyclerView.LayoutManager createLayoutManager() {
    return new GridLayoutManager(getContext(), 3);
  }

  @Override
  public boolean isRefreshEnabled() {
    return false;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    recyclerView.addItemDecoration(new GridEdgeDecoration(0, 0, gridSpacing));
    // Lets items scroll into the list's padding, which ImagePickFragment enlarges at the bottom.
    recyclerView.setClipToPadding(false);
  }

  @Override
  public EmptyStatePresenter createStateView() {
    return new PlaceholderManager(this, 1);
  }

  @Override
  public boolean canForwardCallbacks() {
    return false;
  }

  /**
   * Clears both the data source and the adapter's items; either may be null before the fragment is
   * set up, which is why each is checked.
   */
  public void clearItems() {
    DataSource<?, T> dataSource = getPresenter();
    if (dataSource != null) {
      dataSource.clear();
    }
    ItemAdapter<T> adapter = getAdapter();
    if (adapter != null) {
      adapter.clearItems();
    }
  }
}
