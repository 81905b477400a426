package app.list;

/**
 * Observer of a paged list's loads: one call when a load starts, then one when it ends or fails.
 */
public interface ListRefreshListener {

  void onLoading(boolean clear, boolean fromCache);

  void onLoaded(boolean clear, boolean fromCache);

  void onError(boolean clear, Throwable error);
}
