package app.page.controller;

import app.page.BaseRecyclerFragment;

/**
 * Stops a refresh of a page that is not added or has no view.
 */
public class VisibilityInterceptor implements RefreshInterceptor {

  public final BaseRecyclerFragment<?> fragment;

  public VisibilityInterceptor(BaseRecyclerFragment<?> fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean intercept(int action) {
    return !fragment.isAdded() || fragment.getView() == null;
  }
}
