// Stand-in for the vendor HTTP-DNS SDK ("Godzilla" httpdns): how long resolved addresses stay valid.
package com.kuaishou.godzilla.httpdns;

public class ResolveConfig {
  public long mTtl = 60_000L;
  public long mResolveIpTimeout = 3_000L;
}
