package app.pagelist;

import app.core.data.source.DataSource;
import app.list.ListRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the loaded items and the paging state. A refresh replaces the items with the first page,
 * a load-more appends the next page and is ignored while a load runs or when no page is left.
 */
public abstract class PageList<PAGE, MODEL> implements DataSource<PAGE, MODEL> {

  public final List<MODEL> items = new ArrayList<>();
  public final List<ListRefreshListener> observers = new CopyOnWriteArrayList<>();
  public PAGE latestPage;
  public boolean loading;
  public boolean more = true;
  public boolean firstPage = true;

  /**
   * Starts fetching the page; the result comes back through {@link #onPageLoaded} or
   * {@link #onPageError}.
   */
  public abstract void fetch();

  public abstract boolean hasMore(PAGE page);

  public abstract void applyItems(PAGE page, List<MODEL> allData);

  public boolean isValidResponse(boolean isPullToRefresh, PAGE page) {
    return page != null;
  }

  @Override
  public void refresh() {
    load(true);
  }

  @Override
  public void loadMore() {
    if (loading || !more) {
      return;
    }
    load(false);
  }

  public final void load(boolean first) {
    firstPage = first;
    loading = true;
    for (ListRefreshListener observer : observers) {
      observer.onLoading(first, false);
    }
    fetch();
  }

  public void onPageLoaded(PAGE page) {
    // A page handed in while no load of this list runs refills the whole list, as a first page.
    boolean first = firstPage || !loading;
    loading = false;
    if (isValidResponse(first, page)) {
      latestPage = page;
      applyItems(page, items);
      more = hasMore(page);
    }
    firstPage = false;
    for (ListRefreshListener observer : observers) {
      observer.onLoaded(first, false);
    }
  }

  public void onPageError(Throwable error) {
    loading = false;
    boolean first = firstPage;
    for (ListRefreshListener observer : observers) {
      observer.onError(first, error);
    }
  }

  public boolean isFirstPage() {
    return firstPage;
  }

  @Override
  public List<MODEL> getItems() {
    return items;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public boolean isEmpty() {
    return items.isEmpty();
  }

  @Override
  public PAGE getLatestPage() {
    return latestPage;
  }

  @Override
  public boolean isLoading() {
    return loading;
  }

  @Override
  public boolean hasMore() {
    return more;
  }

  public void notifyLoading(boolean clear, boolean fromCache) {
    for (ListRefreshListener observer : observers) {
      observer.onLoading(clear, fromCache);
    }
  }

  public void notifyLoaded(boolean clear, boolean fromCache) {
    for (ListRefreshListener observer : observers) {
      observer.onLoaded(clear, fromCache);
    }
  }

  public void notifyError(boolean clear, Throwable error) {
    for (ListRefreshListener observer : observers) {
      observer.onError(clear, error);
    }
  }

  @Override
  public void registerObserver(ListRefreshListener listener) {
    observers.add(listener);
  }

  @Override
  public void unregisterObserver(ListRefreshListener listener) {
    observers.remove(listener);
  }

  @Override
  public void add(int position, MODEL item) {
    items.add(position, item);
  }

  @Override
  public void add(MODEL item) {
    items.add(item);
  }

  @Override
  public void remove(MODEL item) {
    items.remove(item);
  }

  /** Drops the items and starts paging over; observers are not told. */
  @Override
  public void clear() {
    items.clear();
    latestPage = null;
    more = true;
  }
}
