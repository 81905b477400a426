/*
 * Each default passes this presenter to the LoadStateHelper method of the same name, so an
 * implementer overrides only the states it actually draws. With LoadStateHelper as shown, the void
 * methods do nothing, isShowingTips returns false and isEmptyStateEnabled returns true.
 */
package app.page.state;

/**
 * Shows a list page's states: loading, empty, error and the no-more-items footer. Each method
 * defaults to the matching {@link LoadStateHelper} call.
 */
public interface EmptyStatePresenter {

  default void showLoading(boolean pullToRefresh) {
    LoadStateHelper.showLoading(this, pullToRefresh);
  }

  default void hideLoading() {
    LoadStateHelper.hideLoading(this);
  }

  default void showEmpty() {
    LoadStateHelper.showEmpty(this);
  }

  default void hideEmpty() {
    LoadStateHelper.hideEmpty(this);
  }

  /**
   * Both arguments are only forwarded; the default helper does not read them.
   */
  default void showError(boolean pullToRefresh, Throwable error) {
    LoadStateHelper.showError(this, pullToRefresh, error);
  }

  default void hideError() {
    LoadStateHelper.hideError(this);
  }

  default void showNoMore() {
    LoadStateHelper.showNoMore(this);
  }

  default void hideNoMore() {
    LoadStateHelper.hideNoMore(this);
  }

  default boolean isShowingTips() {
    return LoadStateHelper.isShowingTips(this);
  }

  default boolean isEmptyStateEnabled() {
    return LoadStateHelper.isEmptyStateEnabled(this);
  }

  default void onDataLoaded() {
    LoadStateHelper.onDataLoaded(this);
  }

  default void onReleased() {
    LoadStateHelper.onReleased(this);
  }
}
