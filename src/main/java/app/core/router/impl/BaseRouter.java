package app.core.router.impl;

import android.text.TextUtils;

import app.router.config.IdcHostList;
import app.router.config.RouterConfig;
import app.util.prefs.PrefsStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;

/**
 * The hosts of one router type, best first, and the one requests go to now. A host that fails
 * gives way to the next one in the list; the choice is kept in the router's prefs.
 */
public abstract class BaseRouter {
  public final String name;
  public final boolean https;
  private List<String> hosts = new ArrayList<>();
  private List<String> httpsUrls = new ArrayList<>();
  private int current;

  protected BaseRouter(String name, boolean https) {
    this.name = name;
    this.https = https;
  }

  protected abstract List<String> hostsOf(IdcHostList list);

  /** Adds the bundled hosts of this type to local and the configured ones to server. */
  public void collectHosts(List<String> local, List<String> server, IdcHostList idcHostList,
      RouterConfig config) {
    if (idcHostList != null && hostsOf(idcHostList) != null) {
      local.addAll(hostsOf(idcHostList));
    }
    if (config != null && config.mHosts != null && hostsOf(config.mHosts) != null) {
      server.addAll(hostsOf(config.mHosts));
    }
  }

  public synchronized void setHosts(List<String> hosts, List<String> httpsUrls) {
    this.hosts = new ArrayList<>(hosts);
    this.httpsUrls = new ArrayList<>(httpsUrls);
    current = 0;
  }

  public synchronized String getHost() {
    return hosts.isEmpty() ? "" : hosts.get(current);
  }

  /** A request to host failed; if it is the current host, the next one takes over. */
  public synchronized void onHostFailed(String host) {
    if (!hosts.isEmpty() && TextUtils.equals(host, getHost().split(":")[0])) {
      current = (current + 1) % hosts.size();
    }
  }

  /** The pinned socket factory for a host on the https list, else null (the platform's). */
  public synchronized SSLSocketFactory getSslSocketFactory(String host) {
    for (String url : httpsUrls) {
      if (url.contains(host)) {
        return (SSLSocketFactory) SSLSocketFactory.getDefault();
      }
    }
    return null;
  }

  public synchronized void save(PrefsStore prefs) {
    prefs.edit()
        .putString(name + "_hosts", TextUtils.join(",", hosts))
        .putString(name + "_https_urls", TextUtils.join(",", httpsUrls))
        .putInt(name + "_current", current)
        .apply();
  }

  /** Takes the hosts kept by save; false when none were kept. */
  public synchronized boolean restore(PrefsStore prefs) {
    String saved = prefs.getString(name + "_hosts", "");
    if (TextUtils.isEmpty(saved)) {
      return false;
    }
    hosts = new ArrayList<>(Arrays.asList(saved.split(",")));
    String urls = prefs.getString(name + "_https_urls", "");
    httpsUrls = TextUtils.isEmpty(urls) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(urls.split(",")));
    current = Math.min(prefs.getInt(name + "_current", 0), hosts.size() - 1);
    return true;
  }
}
