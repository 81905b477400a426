/*
 * Keeps the ad units' config in memory and in shared preferences. initialize restores the saved
 * JSON and hooks a foreground listener that calls fetch. fetch asks the API server on the IO
 * dispatcher and passes the timing and answer to update, which stores and reports the result.
 * loadConfig suspends until the first update when a unit has no config yet, then rejects units
 * whose show count has reached their limit.
 */
package ad.cache

import android.content.Context
import android.os.SystemClock
import ad.event.report.AdEventReporter2
import app.ad.network.AdConfigService
import app.ads.logger.switchmap.ActivityRegistry
import app.ads.logger.switchmap.logLazy
import app.net.api.ApiClient
import com.android.kwai.foundation.network.IRpcService
import com.dalrario.router.RouterType
import com.google.gson.Gson
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import xyz.fenverio.ad.KwaiAd
import xyz.fenverio.ad.common.internal.config.AdConfig
import xyz.fenverio.ad.common.listeners.exception.AdLoadError
import xyz.fenverio.ad.internal.network.AdConfigResultData

class AdConfigManager {

    companion object AdDefaults {
        private const val PREFS = "xyz_ad_config"
        private const val KEY_DATA = "ad_config_data"

        @Volatile
        private var data: AdConfigResultData? = null
        /**
         * Completed by the first update, whether it succeeded or failed; later complete calls do
         * nothing, so after that loadConfig never waits again.
         */
        private var loaded = CompletableDeferred<Unit>()

        /**
         * Empty until a config is restored or fetched; it goes out as the version with each fetch.
         */
        val defaultConfigVersion: String
            get() = data?.version ?: ""

        fun initialize() {
            // A missing or unparsable saved JSON leaves data null, so loadConfig waits for the
            // network answer.
            data = prefs().getString(KEY_DATA, null)?.let {
                runCatching { Gson().fromJson(it, AdConfigResultData::class.java) }.getOrNull()
            }
            logLazy { "AdConfigManager defaults version $defaultConfigVersion" }
            // the config is asked for each time the app comes to the foreground
            ActivityRegistry.instance.addListener(object : ActivityRegistry.Listener {
                override fun onForeground() {
                    fetch()
                }
            })
        }

        /**
         * Asks the app's API server for the ad units' config and hands the answer to update.
         */
        fun fetch() = launch(Dispatchers.IO) {
            val start = SystemClock.elapsedRealtime()
            val service: AdConfigService = IRpcService.newBuilder()
                .with(KwaiAd.application)
                .host("http://" + ApiClient.getRouter().getHost(RouterType.API))
                .rpcService(AdConfigService::class.java)
                .build()
            // The request map carries the app name, the device id and the version held now, which
            // is empty on a first run.
            val answer = service.fetchAdConfig(mapOf(
                "appName" to KwaiAd.initializationConfig.appName,
                "deviceId" to KwaiAd.initializationConfig.deviceId,
                "version" to defaultConfigVersion))
            // The cost is milliseconds on the uptime clock; for the error, the transport
            // exception's message wins over the server's errMsg.
            update(SystemClock.elapsedRealtime() - start, answer.result?.data,
                answer.exception?.message ?: answer.result?.errMsg)
        }

        fun update(cost: Long, result: AdConfigResultData?, error: String?) {
            // A null result keeps the previous config both in memory and on disk, and only the
            // failure is reported.
            if (result != null) {
                data = result
                prefs().edit().putString(KEY_DATA, Gson().toJson(result)).apply()
                AdEventReporter2.reportConfigSuccess(cost, result)
            } else {
                AdEventReporter2.reportConfigFailure(cost, error)
            }
            // This runs on both paths, so callers waiting in loadConfig resume even when the fetch
            // fails.
            loaded.complete(Unit)
        }

        fun getConfig(adUnitId: String): AdConfig? = data?.adConfigMap?.get(adUnitId)

        suspend fun loadConfig(adUnitId: String): AdConfig {
            // The coroutine waits only when the unit is missing; a unit that is already known is
            // served from the current data without waiting for a refresh.
            if (getConfig(adUnitId) == null) loaded.await()
            // If the unit is still missing after the wait (the fetch failed, or the answer lacks
            // that unit), this throws NoConfig.
            val config = getConfig(adUnitId) ?: throw AdLoadError.NoConfig
            // a unit shown its day's limit gives no more ads until the next day
            val count = KwaiAd.adDao.getShowCount(adUnitId)
            // With showLimit 3, counts 0 to 2 pass and a count of 3 throws ShowLimited(3).
            if (count >= config.showLimit) throw AdLoadError.ShowLimited(count)
            return config
        }

        private fun prefs() = KwaiAd.application.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    }
}
