/*
 * Sends sticker tab clicks and edit saves to both the action log, with count 1, and Analytics
 * under matching event names.
 */
package f.j.d.ka.d.analytics;

import app.feed.report.EventParams2;
import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;

import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;

public final class TabClickLogger {
    public static void logTabClick(String tabName) {
        EventParams2.ParamsBuilder params = EventParams2.builder();
        params.put("tab_name", tabName);
        // The tab name goes into JSON that is used as both the action log remark and the Analytics
        // event params.
        String json = params.getParams().toString();
        ActionLogBuilder logBuilder = LogBuilders.newActionBuilder();
        logBuilder.setCount(1);
        logBuilder.setLabel("CLICK_ICON_STICKER_TAB");
        logBuilder.setRemark(json);
        logBuilder.send();
        Analytics analytics = Analytics.getInstance();
        AnalyticsEvent.Builder event = AnalyticsEvent.builder();
        event.setName("CLICK_ICON_STICKER_TAB");
        event.setParams(json);
        analytics.logEvent(event.build());
    }

    /**
     * The save event has no parameters, so it sets no remark and logs to Analytics by name alone.
     */
    public static void logEditSave() {
        ActionLogBuilder logBuilder = LogBuilders.newActionBuilder();
        logBuilder.setCount(1);
        logBuilder.setLabel("CLICK_ICON_STICKER_EDIT_SAVE");
        logBuilder.send();
        Analytics.getInstance().logEvent("CLICK_ICON_STICKER_EDIT_SAVE");
    }
}
