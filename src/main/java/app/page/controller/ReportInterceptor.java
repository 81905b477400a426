package app.page.controller;

import android.util.Log;

import app.page.BaseRecyclerFragment;

/**
 * Logs each refresh that got past the interceptors before it; never stops one.
 */
public class ReportInterceptor implements RefreshInterceptor {

  public final BaseRecyclerFragment<?> fragment;

  public ReportInterceptor(BaseRecyclerFragment<?> fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean intercept(int action) {
    Log.d("ListRefresh", fragment.getClass().getSimpleName() + (action == 0 ? " pull" : " refresh"));
    return false;
  }
}
