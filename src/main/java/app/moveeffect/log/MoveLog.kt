/*
 * Turns each move-editor button click into one logPeldaLia call with a fixed event name and a
 * source string. logProEditClick hard-codes the source "move", and every other public method
 * passes its caller's source through unchanged. The @JvmStatic markers let Java call these methods
 * as static methods.
 */
package app.moveeffect.log

import android.text.TextUtils
import app.analytics.Analytics
import app.analytics.event.AnalyticsEvent
import app.feed.report.EventParams2
import app.log.event.LogBuilders
import app.log.proto.ClickEvent

/**
 * Click logging for the move editor. Every call goes through logPeldaLia, which sends each click
 * twice: as an action log and as an analytics event.
 */
object MoveLog {
    @JvmStatic
    fun logProEditClick() {
        logPeldaLia("CLICK_PRO_EDIT", "move")
    }

    @JvmStatic
    fun logBackwardClick(source: String) {
        logPeldaLia("CLICK_BACKWARD", source)
    }

    @JvmStatic
    fun logForwardClick(source: String) {
        logPeldaLia("CLICK_FORWARD", source)
    }

    @JvmStatic
    fun logFreezeClick(source: String) {
        logPeldaLia("CLICK_FREEZE", source)
    }

    @JvmStatic
    fun logMotionClick(source: String) {
        logPeldaLia("CLICK_MOTION", source)
    }

    @JvmStatic
    fun logPlayClick(source: String) {
        logPeldaLia("CLICK_PLAY", source)
    }

    @JvmStatic
    fun logSpeedClick(source: String) {
        logPeldaLia("CLICK_SPEED", source)
    }

    @JvmStatic
    fun logStopClick(source: String) {
        logPeldaLia("CLICK_STOP", source)
    }

    /**
     * The event name is both the action log's label and the analytics event's name. On every call
     * the action log goes out first, under page MOVE_EDIT with count 1, and then the analytics
     * event is logged. Neither event nor source is checked here before being handed on.
     */
    fun logPeldaLia(event: String?, source: String?) {
        val paramsBuilder = EventParams2.builder()
        paramsBuilder.put("source", source)
        val params = paramsBuilder.getParams().toString()

        val config = ClickEvent().apply {
            pageName = "MOVE_EDIT"
        }
        val trackBld = AnalyticsEvent.builder()
        trackBld.setName(event)
        // Params go onto the ClickEvent config and the analytics event together, or onto neither,
        // so both logs always carry the same data.
        if (!TextUtils.isEmpty(params)) {
            config.params = params
            trackBld.setParams(params)
        }
        LogBuilders.newActionBuilder()
            .setConfig(config)
            .setCount(1)
            .setLabel(event)
            .send()
        Analytics.getInstance().logEvent(trackBld.build())
    }
}
