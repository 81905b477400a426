/*
 * Logs the apply-all choice on text-sticker edit save to both the action log and Analytics under
 * one event name.
 */
package f.j.d.ka.d.analytics;

import app.feed.report.EventParams2;
import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;

import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;

public final class ApplyAllLogger {
    public static void logApplyAll(boolean applyAll) {
        EventParams2.ParamsBuilder builder = EventParams2.builder();
        builder.put("is_apply_all", applyAll);
        // One JSON string of the params serves as both the action log remark and the Analytics
        // params, so both sinks record the same payload.
        String json = builder.getParams().toString();
        ActionLogBuilder logBuilder = LogBuilders.newActionBuilder();
        logBuilder.setCount(1);
        logBuilder.setLabel("CLICK_TEXT_STICKER_EDIT_SAVE");
        logBuilder.setRemark(json);
        logBuilder.send();
        Analytics analytics = Analytics.getInstance();
        AnalyticsEvent.Builder event = AnalyticsEvent.builder();
        event.setName("CLICK_TEXT_STICKER_EDIT_SAVE");
        event.setParams(json);
        analytics.logEvent(event.build());
    }
}
