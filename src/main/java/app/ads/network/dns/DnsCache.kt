/*
 * Resolves hostnames to a single preferred IP, held in an in-memory map and mirrored as JSON in
 * the "dns_list" preferences. A lookup that misses, or that finds a record past its refresh age,
 * starts an asynchronous query through the RPC service. DnsFetchCallback later fills both stores
 * and clears the host from pendingHosts, which keeps one query per host in flight.
 */
package app.ads.network.dns

import android.content.Context
import android.content.SharedPreferences
import com.android.kwai.foundation.network.IRpcService
import com.google.gson.Gson
import xyz.fenverio.ad.KwaiAd
import java.util.Vector
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

object DnsCache {

  /**
   * Records older than 60000 ms are expired; from 30000 ms on they are still served, but a
   * background refresh is started.
   */
  private val EXPIRE_MILLIS = TimeUnit.MINUTES.toMillis(1)
  private val REFRESH_MILLIS = EXPIRE_MILLIS / 2

  val ipCache = ConcurrentHashMap<String, IpRecord>()

  private fun getContext(): Context {
    return KwaiAd.application
  }

  /**
   * Hosts with a query in flight; entries are removed by the callback's onComplete, not here.
   */
  val pendingHosts: Vector<String> = Vector<String>()
  val hostPrefs: SharedPreferences = getContext().getSharedPreferences(
      "dns_list",
      Context.MODE_PRIVATE)

  private val dnsService: DnsService = IRpcService.newBuilder()
      .with(getContext())
      .host("http://119.29.29.29/")
      .rpcService(DnsService::class.java)
      .build()

  init {
    pendingHosts.clear()
  }

  private fun isExpired(record: IpRecord?): Boolean {
    if (record == null) return true
    val currentTimeMillis = System.currentTimeMillis()
    return currentTimeMillis - record.updateTimeMillis > EXPIRE_MILLIS
  }

  fun prefetchIp(host: String){
    if (pendingHosts.contains(host)) return
    pendingHosts.add(host)
    // Returns immediately; the answer is handled by a callback bound to this host.
    dnsService.queryDns(host, DnsFetchCallback(host))
  }

  fun getCachedRecord(host: String): IpRecord? {
    // literal IPv4 hosts need no lookup
    if (isIpv4(host)) return null;
    var ipRecord: IpRecord? = ipCache[host]
    if (ipRecord == null) {
      // On a memory miss the persisted copy is tried next, so records survive process restarts
      // until they expire.
      val getStringResult = hostPrefs.getString(host, null)
      if (getStringResult == null) {
        prefetchIp(host)
        return null
      }
      ipRecord = Gson().fromJson(getStringResult, IpRecord::class.java)
      if (isExpired(ipRecord)) {
        prefetchIp(host)
        ipCache.remove(host)
        hostPrefs.edit().remove(host).apply()
        // the stale record still serves this lookup while a fresh one is fetched
        return ipRecord
      } else {
        if (needsRefresh(ipRecord)) prefetchIp(host)
        // Promotes the persisted record into memory so later calls skip the preference read and
        // the JSON parse.
        ipCache[host] = ipRecord!!
        return ipRecord
      }
    } else {
      if (isExpired(ipRecord)) {
        prefetchIp(host)
        ipCache.remove(host)
        hostPrefs.edit().remove(host).apply()
        // the stale record still serves this lookup while a fresh one is fetched
        return ipRecord
      }
      if (needsRefresh(ipRecord)) prefetchIp(host)
      return ipRecord
    }
  }

  fun isIpv4(ip: String?): Boolean {
    // Only strings of 7 to 15 characters are tested; find() accepts the pattern anywhere in the
    // string, and a first octet of 0 is not matched.
    if (ip != null && ip.length >= 7 && ip.length <= 15 && "" != ip) {
      return Pattern.compile("([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}")
          .matcher(ip).find()
    }
    return false
  }

  private fun needsRefresh(record: IpRecord?): Boolean {
    if (record == null) return true
    val currentTimeMillis = System.currentTimeMillis()
    return currentTimeMillis - record.updateTimeMillis >= REFRESH_MILLIS
  }

  data class IpRecord(
    val host: String,
    val rttMillis: Long,
    val ip: String,
    val updateTimeMillis: Long
  ) : Comparable<IpRecord> {

    /**
     * Orders records by ascending round-trip time, so sorting puts the fastest address first.
     */
    override fun compareTo(other: IpRecord): Int {
      return (this.rttMillis - other.rttMillis).toInt()
    }

    override fun toString(): String {
      return "DnsIp{" +
          "mHost='" + host + '\'' +
          ", mRtt=" + rttMillis +
          ", mIp='" + ip + '\'' +
          ", mLastUpdateMills=" + updateTimeMillis +
          '}'
    }
  }

}
