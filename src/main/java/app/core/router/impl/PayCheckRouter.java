/*
 * Named "paycheck", which prefixes its prefs keys; https flag on; hosts from mPayCheckHosts.
 */
package app.core.router.impl;

import app.router.config.IdcHostList;

import java.util.List;

public class PayCheckRouter extends BaseRouter {
  public PayCheckRouter() {
    super("paycheck", true);
  }

  @Override
  protected List<String> hostsOf(IdcHostList list) {
    return list.mPayCheckHosts;
  }
}
