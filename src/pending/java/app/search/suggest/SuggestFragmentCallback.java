package app.search.suggest;

import app.page.state.EmptyStatePresenter;
import app.page.state.LoadStateHelper;

/**
 * Load-state callbacks for the suggestion list. Every method passes this object to
 * LoadStateHelper, so the state handling lives there.
 */
public class SuggestFragmentCallback implements EmptyStatePresenter {

  public final SearchSuggestFragment fragment;

  public SuggestFragmentCallback(SearchSuggestFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLoading() {
    LoadStateHelper.onLoading(this);
  }

  @Override
  public void onLoaded(boolean hasMore) {
    LoadStateHelper.onLoaded(this, hasMore);
  }

  @Override
  public void onLoadError(boolean isRefresh, Throwable t) {
    LoadStateHelper.onLoadError(this, isRefresh, t);
  }

  @Override
  public void onRefresh() {
    LoadStateHelper.onRefresh(this);
  }

  @Override
  public void onLoadMore() {
    LoadStateHelper.onLoadMore(this);
  }

  @Override
  public void onReset() {
    LoadStateHelper.onReset(this);
  }

  @Override
  public void onFinish() {
    LoadStateHelper.onFinish(this);
  }

  @Override
  public boolean hasMore() {
    // hasMore is also answered by LoadStateHelper, not by the fragment.
    return LoadStateHelper.hasMore(this);
  }

  @Override
  public void onClear() {
    LoadStateHelper.onClear(this);
  }
}
