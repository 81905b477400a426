/*
 * Handles the answer to one host's DNS query by choosing a single address and storing it in
 * DnsCache's map and preferences. A lone address is stored with rttMillis 0 and is not pinged;
 * with several, each is pinged and those reporting -1 are dropped. onComplete frees the host for a
 * new prefetch, while onFailure only logs.
 */
package app.ads.network.dns

import android.util.Log
import app.ads.network.dns.DnsCache.IpRecord
import app.ads.logger.switchmap.PingUtils
import com.android.kwai.foundation.network.IRpcService
import com.google.gson.Gson

class DnsFetchCallback(private val host: String) : IRpcService.Callback<DnsResult> {
    override fun onSuccess(result: DnsResult?) {
        val list = arrayListOf<IpRecord>()
        val addresses = result?.addresses ?: arrayListOf()
        if (addresses.size == 1) {
          val hostAddress = addresses[0].hostAddress
          val time = System.currentTimeMillis()
          list.add(IpRecord(host, 0, hostAddress, time))
        } else {
          for (address in addresses) {
            val hostAddress = address.hostAddress
            val rtt = PingUtils.pingHost(hostAddress, 4, 2000)
            if (rtt != -1L) {
              val hostAddress1 = address.hostAddress
              val time = System.currentTimeMillis()
              list.add(IpRecord(host, rtt, hostAddress1, time))
            }
          }
        }
        // Sorting is by ascending rtt: pings of 40 and 15 ms leave the 15 ms address at index 0,
        // which is the one kept.
        list.sort()
        if (!list.isEmpty()) {
          val ipRecord = list[0]
          DnsCache.ipCache.remove(host)
          DnsCache.ipCache[host] = ipRecord
          DnsCache.hostPrefs.edit().remove(host).apply()
          DnsCache.hostPrefs.edit().putString(host, Gson().toJson(ipRecord)).apply()
          Log.i("Acme_Dns_fetcher", "success result fast one :$ipRecord list:$list")
        }
    }

    override fun onComplete(aBoolean: Boolean) {
        DnsCache.pendingHosts.remove(host)
    }

    override fun onFailure(e: Exception, result: DnsResult?) {
        Log.i("Acme_Dns_fetcher", "failure: " + e.message)
    }

}
