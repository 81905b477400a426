/*
 * Named "ulog", which prefixes its prefs keys; https flag off; hosts from mUlogHosts.
 */
package app.core.router.impl;

import app.router.config.IdcHostList;

import java.util.List;

public class UlogRouter extends BaseRouter {
  public UlogRouter() {
    super("ulog", false);
  }

  @Override
  protected List<String> hostsOf(IdcHostList list) {
    return list.mUlogHosts;
  }
}
