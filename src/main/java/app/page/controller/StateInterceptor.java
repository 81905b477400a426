package app.page.controller;

import androidx.fragment.app.FragmentActivity;

import app.page.BaseRecyclerFragment;

/**
 * Stops a refresh once the page's activity is gone or finishing.
 */
public class StateInterceptor implements RefreshInterceptor {

  public final BaseRecyclerFragment<?> fragment;

  public StateInterceptor(BaseRecyclerFragment<?> fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean intercept(int action) {
    FragmentActivity activity = fragment.getActivity();
    return activity == null || activity.isFinishing();
  }
}
