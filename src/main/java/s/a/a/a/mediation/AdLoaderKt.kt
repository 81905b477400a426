/*
 * Helpers for building and sending AdMob requests. loadAd builds an AdRequest through a lambda and
 * loads it. In debug mode, debugInjectAdapterParameter adds an AdMobAdapter extras bundle whose
 * JSON fills this file's template with the configured adapter class and parameters. DebugFlags
 * must be set before a request is built, since the flag is read while the builder is being set up.
 */
package s.a.a.a.mediation

import s.a.a.c.b.debug.DebugFlags
import app.ads.logger.switchmap.logLazy
import android.os.Bundle
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import org.json.JSONObject
import xyz.fenverio.ad.common.internal.config.AdPlatformConfig
import xyz.fenverio.ad.common.internal.utils.LoggerLevel

/**
 * The lambda configures a fresh builder first; only the finished request is passed to loadAd(), so
 * nothing set after building takes effect.
 */
fun AdLoader.loadAd(buildRequest: AdRequest.Builder.() -> Unit) {
    val builder = AdRequest.Builder()
    buildRequest(builder)

    loadAd(builder.build())
}


/**
 * Does nothing unless debug is on and the config has a non-empty adapterParameters map with a
 * String under adapterClass; a missing class only logs a warning. It always returns the same
 * builder, so calls can be chained.
 */
fun AdRequest.Builder.debugInjectAdapterParameter(platformConfig: AdPlatformConfig): AdRequest.Builder {
    if (DebugFlags.isDebugEnabled()) {
        val adapterParameters = platformConfig.adapterParameters
        if (adapterParameters?.isNotEmpty() == true) {
            val bundle = Bundle()

            val adapterClassName =
                adapterParameters["adapterClass"] as? String
            if (adapterClassName == null) {
                logLazy(LoggerLevel.WARN) { "can not find [adapterClass] for ${platformConfig.adUnitRequestId}" }
            } else {
                // Every value is turned into a string with toString, including the adapterClass
                // entry, which stays in the map; a number 1 becomes "1".
                val finalParameters = adapterParameters.mapValues { (_, value) -> value.toString() }
                bundle.putString("_ad", buildMediationJson(finalParameters, adapterClassName))
                bundle.putBoolean("_mts", true)

                logLazy { "debugInjectAdapterParameter(${platformConfig.adUnitRequestId}): $bundle" }

                addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
            }
        }
    }

    return this
}


/**
 * Inside run, toString() belongs to the JSONObject, so the whole parameter map replaces the server
 * params placeholder and the class name replaces the adapter placeholder. For example, {k=1} with
 * class a.B yields "adapters":["a.B"] and "data":{"k":"1"}.
 */
private fun buildMediationJson(
    serverParameters: Map<String, String>,
    adapterClassName: String
) = JSONObject(serverParameters).run {
    json.replace("***ADAPTER_CLASS_NAME***", adapterClassName)
        .replace("***SERVER_PARAMS***", toString())
}


private val json = """{"mediation":true,"ad_json":{"ad_type":"banner","qdata":"x","ad_networks":[{"adapters":["***ADAPTER_CLASS_NAME***"],"id":"garbage","imp_urls":["http://google.com"],"data":***SERVER_PARAMS***}],"settings":{"click_urls":["@gw_adnetid@"],"imp_urls":[],"nofill_urls":["http://google.com"],"refresh":"60"}}}"""
