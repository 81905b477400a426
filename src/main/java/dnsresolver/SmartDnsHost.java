/*
 * Carries a host name with its TTL, resolve timestamp and resolver type, exposing host and TTL
 * through the ResolvedHost interface; every field stays publicly mutable after construction.
 */
package dnsresolver;

import com.kwai.video.smartdns.KSResolverType;

import com.app.network.dns.ResolvedHost;

public class SmartDnsHost implements ResolvedHost {
  public String host;
  public long ttl;
  public long resolveTime;
  public KSResolverType resolverType;

  public SmartDnsHost(String host, long ttl, long resolveTime, KSResolverType resolverType) {
    this.host = host;
    this.ttl = ttl;
    this.resolveTime = resolveTime;
    this.resolverType = resolverType;
  }

  @Override
  public String getHost() {
    return host;
  }

  @Override
  public long getTtl() {
    return ttl;
  }
}
