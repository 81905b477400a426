/*
 * Named "live", which prefixes its prefs keys; https flag off; hosts from mLiveHosts.
 */
package app.core.router.impl;

import app.router.config.IdcHostList;

import java.util.List;

public class LiveRouter extends BaseRouter {
  public LiveRouter() {
    super("live", false);
  }

  @Override
  protected List<String> hostsOf(IdcHostList list) {
    return list.mLiveHosts;
  }
}
