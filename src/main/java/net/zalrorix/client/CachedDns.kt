/*
 * Plugs DnsCache into OkHttp name resolution: a cached record becomes a one-address list, while a
 * null result, such as for an IPv4 literal or a host not yet seen, falls back to the system
 * resolver.
 */
package net.zalrorix.client

import app.ads.network.dns.DnsCache
import app.ads.network.dns.DnsCache.IpRecord
import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Dns

object CachedDns: Dns {
  override fun lookup(hostname: String?): List<InetAddress> {
    if (hostname == null) {
      throw UnknownHostException("hostname == null")
    }
    val cachedRecord: IpRecord? = DnsCache.getCachedRecord(hostname)
    return if (cachedRecord != null) {
      listOf(InetAddress.getByName(cachedRecord.ip))
    } else {
      Dns.SYSTEM.lookup(hostname)
    }
  }
}
