/*
 * Named "https", which prefixes its prefs keys; https flag on; hosts from mHttpsHosts.
 */
package app.core.router.impl;

import app.router.config.IdcHostList;

import java.util.List;

public class HttpsRouter extends BaseRouter {
  public HttpsRouter() {
    super("https", true);
  }

  @Override
  protected List<String> hostsOf(IdcHostList list) {
    return list.mHttpsHosts;
  }
}
