// Stand-in for the vendor HTTP-DNS SDK ("Godzilla" httpdns). Its HTTP-DNS servers can't be reached
// here, so hosts are resolved by the system resolver ("local"); results are cached for the config's
// ttl, and each resolution is told to the listener and the logger.
package com.kuaishou.godzilla.httpdns;

import android.content.Context;
import android.os.SystemClock;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HttpDnsResolver {
  public enum ResolveTrigger { NETWORK_CHANGE, MANUAL }

  public interface HostResolvedListener {
    void onHostResolved(String host, List<ResolvedIP> list);
  }

  public interface ResolveLogger {
    void logBatchHosts(ResolveTrigger trigger, List<String> hosts, String networkId);

    void logOneHost(ResolveRecorder recorder, ResolveConfig config);
  }

  private final HostResolvedListener listener;
  private final ResolveLogger logger;
  private final Map<String, List<ResolvedIP>> cache = new ConcurrentHashMap<>();
  private ResolveConfig config = new ResolveConfig();
  private String networkId;

  public HttpDnsResolver(Context context, HostResolvedListener listener, ResolveLogger logger) {
    this.listener = listener;
    this.logger = logger;
  }

  /** Addresses found on another network are not reused on this one. */
  public void updateNetworkId(String networkId) {
    if (networkId == null ? this.networkId != null : !networkId.equals(this.networkId)) {
      cache.clear();
    }
    this.networkId = networkId;
  }

  public void resolve(ResolveConfig config, String host) {
    if (config != null) {
      this.config = config;
    }
    logger.logBatchHosts(ResolveTrigger.MANUAL, Collections.singletonList(host), networkId);
    cache.put(host, lookup(host));
  }

  /** The cached addresses while they are valid, else a new lookup. */
  public List<ResolvedIP> resolveHost(String host) {
    List<ResolvedIP> cached = cache.get(host);
    if (cached != null && !cached.isEmpty() && cached.get(0).mExpiredDate > System.currentTimeMillis()) {
      return cached;
    }
    List<ResolvedIP> results = lookup(host);
    cache.put(host, results);
    return results;
  }

  private List<ResolvedIP> lookup(String host) {
    ResolveRecorder recorder = new ResolveRecorder();
    recorder.host = host;
    recorder.ttl = config.mTtl;
    recorder.resolveIpTimeout = config.mResolveIpTimeout;
    long start = SystemClock.elapsedRealtime();
    List<ResolvedIP> results = new ArrayList<>();
    try {
      long expire = System.currentTimeMillis() + config.mTtl;
      for (InetAddress address : InetAddress.getAllByName(host)) {
        results.add(new ResolvedIP(host, address.getHostAddress(), "local", expire));
      }
      recorder.success = !results.isEmpty();
    } catch (Exception e) {
      recorder.errorMessage = String.valueOf(e.getMessage());
    }
    recorder.localCostMs = SystemClock.elapsedRealtime() - start;
    recorder.localResults = results;
    listener.onHostResolved(host, results);
    logger.logOneHost(recorder, config);
    return results;
  }
}
