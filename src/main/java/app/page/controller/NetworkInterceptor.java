package app.page.controller;

import app.page.BaseRecyclerFragment;
import netinfo.NetworkUtils2;

/**
 * Without a network the items already shown are kept instead of being refreshed; an empty page
 * still loads, so that its error state shows.
 */
public class NetworkInterceptor implements RefreshInterceptor {

  public final BaseRecyclerFragment<?> fragment;

  public NetworkInterceptor(BaseRecyclerFragment<?> fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean intercept(int action) {
    return fragment.getContext() != null
        && !NetworkUtils2.isNetworkConnected(fragment.getContext())
        && fragment.getAdapter() != null && !fragment.getAdapter().isEmpty();
  }
}
