/*
 * Records a time-axis save, with whether the sticker time was adjusted, to the action log and
 * Analytics under one event name.
 */
package f.j.d.ka.d.analytics;

import app.feed.report.EventParams2;
import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;

import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;

public final class TimeAxisLogger {
    public static void logTimeAxisSave(boolean hasAdjustStickerTime) {
        EventParams2.ParamsBuilder builder = EventParams2.builder();
        builder.put("has_adjust_sticker_time", hasAdjustStickerTime);
        // The same JSON feeds the remark and the Analytics params.
        String json = builder.getParams().toString();
        ActionLogBuilder logBuilder = LogBuilders.newActionBuilder();
        // Unlike the other two loggers, this one sets flags on the action log before sending.
        logBuilder.setFlags(259);
        logBuilder.setCount(1);
        logBuilder.setLabel("CLICK_STICKER_TIME_AXIS_SAVE");
        logBuilder.setRemark(json);
        logBuilder.send();
        Analytics analytics = Analytics.getInstance();
        AnalyticsEvent.Builder event = AnalyticsEvent.builder();
        event.setName("CLICK_STICKER_TIME_AXIS_SAVE");
        event.setParams(json);
        analytics.logEvent(event.build());
    }
}
