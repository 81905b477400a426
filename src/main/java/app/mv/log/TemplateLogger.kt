/*
 * Records template clicks, sending each one both as a count-one action log and as an analytics
 * event with the same name, each with the template id as its parameters.
 */
package app.mv.log

import app.analytics.Analytics
import app.analytics.event.AnalyticsEvent
import app.feed.report.EventParams2
import app.log.event.LogBuilders
import com.dalrario.kwik.module.impl.mv.model.MVTemplate

object TemplateLogger {

    /**
     * Serialises only the template id; each log call builds it twice, once per destination.
     */
    private fun buildParams(template: MVTemplate): String {
        val params = EventParams2.builder().put("id", template.mId).getParams().toString()
        return params
    }

    fun logClickPlay(template: MVTemplate) {
        LogBuilders.newActionBuilder()
            .setCount(1)
            .setLabel("CLICK_PLAY")
            .setRemark(buildParams(template))
            .send()

        Analytics.getInstance().logEvent(AnalyticsEvent.builder().setName("CLICK_PLAY").setParams(buildParams(template)).build())
    }

    fun logClickUse(template: MVTemplate) {
        LogBuilders.newActionBuilder()
            .setCount(1)
            .setLabel("CLICK_USE")
            .setRemark(buildParams(template))
            .send()

        Analytics.getInstance().logEvent(AnalyticsEvent.builder().setName("CLICK_USE").setParams(buildParams(template)).build())
    }
}
