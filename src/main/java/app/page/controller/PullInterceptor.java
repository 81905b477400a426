package app.page.controller;

import androidx.recyclerview.widget.RecyclerView;

import app.page.BaseRecyclerFragment;

/**
 * Ignores a pull that comes while the list is not scrolled to its top.
 */
public class PullInterceptor implements RefreshInterceptor {

  public final BaseRecyclerFragment<?> fragment;

  public PullInterceptor(BaseRecyclerFragment<?> fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean intercept(int action) {
    RecyclerView recyclerView = fragment.getRecyclerView();
    return action == 0 && recyclerView != null && recyclerView.canScrollVertically(-1);
  }
}
