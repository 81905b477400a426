/*
 * Refuses a refresh while the fragment's presenter reports a load in progress.
 */
package app.page.controller;

import app.core.data.source.DataSource;
import app.page.BaseRecyclerFragment;

/**
 * Stops a refresh while the page's list is still loading.
 */
public class LoadingInterceptor implements RefreshInterceptor {

  public final BaseRecyclerFragment<?> fragment;

  public LoadingInterceptor(BaseRecyclerFragment<?> fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean intercept(int action) {
    DataSource<?, ?> presenter = fragment.getPresenter();
    // A fragment with no presenter yet never blocks. The action is ignored, so pulls and refresh()
    // calls are treated alike.
    return presenter != null && presenter.isLoading();
  }
}
