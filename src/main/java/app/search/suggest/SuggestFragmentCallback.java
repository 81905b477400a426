/*
 * Serves as the suggestion fragment's loading, error, empty and no-more state presenter. It passes
 * itself to the matching LoadStateHelper method for each call and adds no logic of its own. It
 * keeps the owning fragment in a final field set once in the constructor.
 */
package app.search.suggest;

import app.page.state.EmptyStatePresenter;
import app.page.state.LoadStateHelper;

public class SuggestFragmentCallback implements EmptyStatePresenter {

  public final SearchSuggestFragment fragment;

  public SuggestFragmentCallback(SearchSuggestFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void hideLoading() {
    LoadStateHelper.hideLoading(this);
  }

  @Override
  public void showLoading(boolean hasMore) {
    LoadStateHelper.showLoading(this, hasMore);
  }

  @Override
  public void showError(boolean isRefresh, Throwable t) {
    LoadStateHelper.showError(this, isRefresh, t);
  }

  @Override
  public void hideError() {
    LoadStateHelper.hideError(this);
  }

  @Override
  public void showEmpty() {
    LoadStateHelper.showEmpty(this);
  }

  @Override
  public void hideEmpty() {
    LoadStateHelper.hideEmpty(this);
  }

  @Override
  public void showNoMore() {
    LoadStateHelper.showNoMore(this);
  }

  @Override
  public boolean isShowingTips() {
    // The answer comes from LoadStateHelper, not from state kept here.
    return LoadStateHelper.isShowingTips(this);
  }

  @Override
  public void hideNoMore() {
    LoadStateHelper.hideNoMore(this);
  }
}
