/*
 * Reports the outcome of one native ad insertion as an analytics event, turning the ad unit,
 * position, success flag and first-screen flag into a parameter string.
 */
package app.feed.ad

import app.analytics.Analytics
import app.analytics.event.AnalyticsEvent
import app.feed.report.EventParams2

object AdLogger {

    fun logInsertResult(id: String, index: Int, success: Boolean, isFirstScreen: Boolean) {
        val result = EventParams2.builder()
            .put("adUnit", id)
            .put("index", index)
            .put("status", if (success) "success" else "fail")
            .put("isFirstScreen", isFirstScreen)
            .getParams()
            .toString()

        Analytics.getInstance().logEvent(
            AnalyticsEvent.builder()
                .setName("AD_NATIVE_INSERT_CLIENT")
                .setParams(result).build()
        )
    }
}
