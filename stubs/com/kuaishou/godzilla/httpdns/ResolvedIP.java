// Stand-in for the vendor HTTP-DNS SDK ("Godzilla" httpdns): one resolved address of a host.
package com.kuaishou.godzilla.httpdns;

public class ResolvedIP {
  public final String mHost;
  public final String mIP;
  public final String mResolver;
  public final long mExpiredDate;
  public long mRtt;

  public ResolvedIP(String host, String ip, String resolver, long expiredDate) {
    mHost = host;
    mIP = ip;
    mResolver = resolver;
    mExpiredDate = expiredDate;
  }
}
