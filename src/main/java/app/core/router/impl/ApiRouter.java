/*
 * Named "api", which prefixes its prefs keys; https flag off; hosts from mApiHosts.
 */
package app.core.router.impl;

import app.router.config.IdcHostList;

import java.util.List;

public class ApiRouter extends BaseRouter {
  public ApiRouter() {
    super("api", false);
  }

  @Override
  protected List<String> hostsOf(IdcHostList list) {
    return list.mApiHosts;
  }
}
