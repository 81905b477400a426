/*
 * Named "upload", which prefixes its prefs keys; https flag off; hosts from mUploadHosts.
 */
package app.core.router.impl;

import app.router.config.IdcHostList;

import java.util.List;

public class UploadRouter extends BaseRouter {
  public UploadRouter() {
    super("upload", false);
  }

  @Override
  protected List<String> hostsOf(IdcHostList list) {
    return list.mUploadHosts;
  }
}
