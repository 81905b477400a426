package app.core.data.source;

import app.list.ListRefreshListener;

import java.util.List;

/**
 * A list that is loaded page by page: refresh loads the first page again, loadMore the next one.
 */
public interface DataSource<PAGE, MODEL> {

  List<MODEL> getItems();

  int getCount();

  boolean isEmpty();

  PAGE getLatestPage();

  void refresh();

  void loadMore();

  boolean isLoading();

  boolean hasMore();

  void registerObserver(ListRefreshListener listener);

  void unregisterObserver(ListRefreshListener listener);

  void add(int position, MODEL item);

  void add(MODEL item);

  void remove(MODEL item);

  void clear();
}
