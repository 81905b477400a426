package net.zalrorix.client

import app.ads.network.dns.DnsCache
import app.ads.network.dns.DnsCache.IpRecord
import java.net.InetAddress
import java.net.UnknownHostException
import m.v

object CachedDns: v {
  override fun lookup(hostname: String?): List<InetAddress> {
    if (hostname == null) {
      throw UnknownHostException("hostname == null")
    }
    val cachedRecord: IpRecord? = DnsCache.getCachedRecord(hostname)
    return if (cachedRecord != null) {
      listOf(InetAddress.getByName(cachedRecord.ip))
    } else {
      v.a.lookup(hostname)
    }
  }
}
