package app.page.state;

/**
 * The default behaviour of each {@link EmptyStatePresenter} method: states a presenter does not
 * show are ignored, no tips are showing and the empty state is on.
 */
public final class LoadStateHelper {

  private LoadStateHelper() {
  }

  public static void showLoading(EmptyStatePresenter presenter, boolean pullToRefresh) {
  }

  public static void hideLoading(EmptyStatePresenter presenter) {
  }

  public static void showEmpty(EmptyStatePresenter presenter) {
  }

  public static void hideEmpty(EmptyStatePresenter presenter) {
  }

  public static void showError(EmptyStatePresenter presenter, boolean pullToRefresh, Throwable error) {
  }

  public static void hideError(EmptyStatePresenter presenter) {
  }

  public static void showNoMore(EmptyStatePresenter presenter) {
  }

  public static void hideNoMore(EmptyStatePresenter presenter) {
  }

  public static boolean isShowingTips(EmptyStatePresenter presenter) {
    return false;
  }

  public static boolean isEmptyStateEnabled(EmptyStatePresenter presenter) {
    return true;
  }

  public static void onDataLoaded(EmptyStatePresenter presenter) {
  }

  public static void onReleased(EmptyStatePresenter presenter) {
  }
}
