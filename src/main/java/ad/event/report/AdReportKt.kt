/*
 * Sends analytics events under the shared reporter config unless the global enabled flag is false.
 * sendEvent lets callers fill the builder through AdEventBuilder before it is logged. Params are
 * stored as a single Gson JSON string.
 */
package ad.event.report

import com.google.gson.Gson
import com.tracking.analytics.Analytics
import com.tracking.analytics.model.AnalyticsConfig
import com.tracking.analytics.model.AnalyticsEvent

private val reporter: AnalyticsConfig =
	AnalyticsConfig.builder()
		.name("xyzad")
		.build()

internal inline fun AnalyticsEvent.Builder.withParams(params: Map<String, Any?>): AnalyticsEvent.Builder {
	applyParams(params)
	return this
}

internal fun AnalyticsEvent.Builder.applyParams(params: Map<String, Any?>): AnalyticsEvent.Builder =
	params(Gson().toJson(params))

var enabled = true

internal fun sendEvent(builder: AdEventBuilder.() -> Unit) {
	if (!enabled) return
	val event = AnalyticsEvent.builder()
	event.config(reporter)
	AdEventBuilder(event).builder()
	Analytics.get().log(event.build())
}
