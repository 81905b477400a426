package ad.cache

import android.content.Context
import ad.event.report.AdEventReporter2
import app.ads.logger.switchmap.logLazy
import com.google.gson.Gson
import kotlinx.coroutines.CompletableDeferred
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
        private var loaded = CompletableDeferred<Unit>()

        val defaultConfigVersion: String
            get() = data?.version ?: ""

        fun initialize() {
            data = prefs().getString(KEY_DATA, null)?.let {
                runCatching { Gson().fromJson(it, AdConfigResultData::class.java) }.getOrNull()
            }
            logLazy { "AdConfigManager defaults version $defaultConfigVersion" }
        }

        fun update(cost: Long, result: AdConfigResultData?, error: String?) {
            if (result != null) {
                data = result
                prefs().edit().putString(KEY_DATA, Gson().toJson(result)).apply()
                AdEventReporter2.reportConfigSuccess(cost, result)
            } else {
                AdEventReporter2.reportConfigFailure(cost, error)
            }
            loaded.complete(Unit)
        }

        fun getConfig(adUnitId: String): AdConfig? = data?.adConfigMap?.get(adUnitId)

        suspend fun loadConfig(adUnitId: String): AdConfig {
            if (getConfig(adUnitId) == null) loaded.await()
            return getConfig(adUnitId) ?: throw AdLoadError.NoConfig
        }

        private fun prefs() = KwaiAd.application.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    }
}
