/*
 * Holds one resolved address with its resolver type, measured round-trip time and absolute expiry;
 * entries sort by RTT and are equal by IP string alone.
 */
package dnsresolver;

import com.kwai.video.smartdns.KSResolverType;

public class ResolvedIp  implements Comparable{
  public final String host;
  public final String ip;
  public KSResolverType resolverType;
  public final long expireTime;
  public long rtt;

  @Override
  public String toString() {
    return ip;
  }

  public ResolvedIp(String host, String ip, KSResolverType resolverType, long ttl, long rtt) {
    this.host = host;
    this.ip = ip;
    this.resolverType = resolverType;
    // ttl is a duration in milliseconds turned into a wall-clock deadline: ttl 60000 at time T
    // gives expireTime T+60000.
    this.expireTime = System.currentTimeMillis() + ttl;
    this.rtt = rtt;
  }

  public int compareRtt(ResolvedIp another) {
    // Smaller RTT sorts first: an rtt of 30 against 50 gives -20.
    return (int)(this.rtt - another.rtt);
  }

  @Override
  public int compareTo(Object another) {
    return compareRtt((ResolvedIp) another);
  }

  @Override
  public boolean equals(Object another) {
    return (another instanceof ResolvedIp) && this.ip.equals(((ResolvedIp) another).ip);
  }

  @Override
  public int hashCode() {
    return this.ip.hashCode();
  }


}
