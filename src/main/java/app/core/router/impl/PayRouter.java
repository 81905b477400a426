/*
 * Named "pay", which prefixes its prefs keys; https flag on; hosts from mPayHosts.
 */
package app.core.router.impl;

import app.router.config.IdcHostList;

import java.util.List;

public class PayRouter extends BaseRouter {
  public PayRouter() {
    super("pay", true);
  }

  @Override
  protected List<String> hostsOf(IdcHostList list) {
    return list.mPayHosts;
  }
}
