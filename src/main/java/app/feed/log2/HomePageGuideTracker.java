/*
 * Records views and clicks on the home page guide. Each method builds an EventParams2 with
 * element_type and, for featured items, the item's index and id. It then sends the same serialized
 * params twice: once through the app's own log builder and once as an AnalyticsEvent. Clicks go
 * through an action builder labelled CLICK_HOME_PAGE_GUIDE and shows go through a task builder
 * labelled SHOW_HOME_PAGE_GUIDE, with the analytics event named to match.
 */
package app.feed.log2;

import app.feed.report.EventParams2;
import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;
import app.log.event.TaskLogBuilder;
import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;

public final class HomePageGuideTracker {
    /**
     * Logs a tap on the featured item at position index with identifier id, tagged with
     * element_type featured_item.
     */
    public static void trackFeaturedItemClick(int index, String id) {
        EventParams2.ParamsBuilder params = EventParams2.builder();
        params.put("element_type", "featured_item");
        params.put("element_index", index);
        params.put("element_id", id);
        EventParams2 eventParams = params.getParams();
        ActionLogBuilder builder = LogBuilders.newActionBuilder();
        builder.setLabel("CLICK_HOME_PAGE_GUIDE");
        builder.setRemark(eventParams.toString());
        builder.send();

        AnalyticsEvent.Builder analyticsEventBuilder = AnalyticsEvent.builder();
        analyticsEventBuilder.setName("CLICK_HOME_PAGE_GUIDE");
        analyticsEventBuilder.setParams(eventParams.toString());
        AnalyticsEvent event = analyticsEventBuilder.build();
        Analytics.getInstance().logEvent(event);
    }

    /**
     * Uses the same params as a click but sends them through a task builder as a show event, so
     * impressions and taps share one payload format.
     */
    public static void trackFeaturedItemShow(int index, String id) {
        EventParams2.ParamsBuilder params = EventParams2.builder();
        params.put("element_type", "featured_item");
        params.put("element_index", index);
        params.put("element_id", id);
        EventParams2 eventParams = params.getParams();
        TaskLogBuilder builder = LogBuilders.newTaskBuilder();
        builder.setLabel("SHOW_HOME_PAGE_GUIDE");
        builder.setRemark(eventParams.toString());
        builder.send();

        AnalyticsEvent.Builder analyticsTaskEventBuilder = AnalyticsEvent.builder();
        analyticsTaskEventBuilder.setName("SHOW_HOME_PAGE_GUIDE");
        analyticsTaskEventBuilder.setParams(eventParams.toString());
        AnalyticsEvent event = analyticsTaskEventBuilder.build();
        Analytics.getInstance().logEvent(event);
    }

    /**
     * The see-all tap carries only element_type, with no index or id, but shares the click label
     * so both kinds of tap group under one event name.
     */
    public static void trackSeeAllClick() {
        EventParams2.ParamsBuilder params = EventParams2.builder();
        params.put("element_type", "see_all");
        EventParams2 eventParams = params.getParams();
        ActionLogBuilder builder = LogBuilders.newActionBuilder();
        builder.setLabel("CLICK_HOME_PAGE_GUIDE");
        builder.setRemark(eventParams.toString());
        builder.send();

        AnalyticsEvent.Builder analyticsEventBuilder = AnalyticsEvent.builder();
        analyticsEventBuilder.setName("CLICK_HOME_PAGE_GUIDE");
        analyticsEventBuilder.setParams(eventParams.toString());
        AnalyticsEvent event = analyticsEventBuilder.build();
        Analytics.getInstance().logEvent(event);
    }
}
