/*
 * Holds the ad providers in a process-wide list, initializes each one with the application and
 * config, and lets callers look a provider up by platform. The add in initializeProviders appends,
 * so every call adds another AdmobAdProvider.
 */
package ad.load

import android.app.Application
import app.ads.logger.switchmap.logLazy as logLazyAt
import ad.event.report.AdEventReporter2
import xyz.fenverio.ad.admob.AdmobAdProvider
import xyz.fenverio.ad.common.AdProvider
import xyz.fenverio.ad.common.InitializationConfig
import xyz.fenverio.ad.common.internal.Platform
import xyz.fenverio.ad.common.internal.utils.LoggerLevel

object AdProviderRegistry {
    private val providers: ArrayList<AdProvider> = ArrayList()

    fun initializeProviders(application: Application, config: InitializationConfig) {
        providers.add(AdmobAdProvider())
        if (providers.isEmpty()) {
            logLazyAt(LoggerLevel.ERROR) { "can not create any of ${AdProvider::class.java.name}" }
        }

        // Each initialization runs inside runCatching, so a provider that throws is logged and the
        // rest still initialize.
        providers.forEach { provider ->
            kotlin.runCatching {
                // The provider's callback passes its timestamp and tag straight on to
                // AdEventReporter2.reportExtraTag.
                provider.initialize(application, config) { timestamp, who ->
                    AdEventReporter2.reportExtraTag(timestamp , who)
                }
            }.onFailure {
                logLazyAt(LoggerLevel.ERROR) { "can not create provider : $provider" }
            }
        }
    }

    /**
     * Returns the first provider whose platform matches, or null if none does.
     */
    fun findProvider(platform: Platform) =
        providers.find {
            it.platform == platform
        }

    /**
     * Exposes the backing list typed as a read-only List.
     */
    val allProviders: List<AdProvider>
        get() = providers
}
