/*
 * Sets an event name and an ordered parameter map on a wrapped AnalyticsEvent.Builder, holding the
 * event names and parameter keys that callers pass in.
 */
package ad.event.report

import com.tracking.analytics.model.AnalyticsEvent

class AdEventBuilder(private val taskBuilder: AnalyticsEvent.Builder) {
    val requestEvent = "AD_REQUEST"
    val platformRequestEvent = "AD_PLATFORM_REQUEST"
    val clickEvent = "AD_CLICK"
    val showEvent = "AD_SHOW"
    val closeEvent = "AD_CLOSE"
    val rewardEvent = "AD_REWARD"
    val cacheInsertEvent = "AD_CACHE_INSERT_REQUEST"
    val cacheDestroyEvent = "AD_CACHE_DESTROY"
    val preloadEvent = "AD_PRELOAD_REQUEST"
    val loadConfigEvent = "AD_LOAD_CONFIG"
    val platformInitEvent = "AD_PLATFORM_INITIALIZATION"
    val nativeInsertEvent = "AD_NATIVE_INSERT"

    /**
     * Parameter keys, meant to be used as map keys inside a withParams block.
     */
    val adUnitIdKey = "adUnitId"
    val adTypeKey = "adType"
    val adIdKey = "adId"
    val adPlatformKey = "adPlatform"
    val extrasKey = "extras"
    val costTimeKey = "costTime"
    val tagKey = "tag"
    val errorKey = "error"
    val statusKey = "status"
    val countKey = "count"
    val adSourceKey = "adSource"
    val isCacheKey = "isCache"
    val configVersionKey = "configVersion"
    val expectTimeoutKey = "expectTimeout"
    val insertOffsetKey = "insertOffset"
    val remainCountKey = "remainCount"



    /**
     * Sets the event name on the wrapped builder and returns this builder, so calls can be chained
     * with withParams.
     */
    fun withAction(action: String): AdEventBuilder {
        taskBuilder.name(action)
        return this
    }

    fun withParams(builder: EventParams.() -> Unit): AdEventBuilder {
        // A linked map keeps parameters in the order the block inserts them.
        val params = linkedMapOf<String, Any?>()
        EventParams(params).builder()
        taskBuilder.withParams(params)
        return this
    }

}
