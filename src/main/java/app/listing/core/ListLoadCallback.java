package app.listing.core;

import app.list.ListRefreshListener;

/** A list observer that does nothing on each call; subclasses override the calls they need. */
public class ListLoadCallback implements ListRefreshListener {

  @Override
  public void onLoading(boolean clear, boolean fromCache) {
  }

  @Override
  public void onLoaded(boolean clear, boolean fromCache) {
  }

  @Override
  public void onError(boolean clear, Throwable error) {
  }
}
