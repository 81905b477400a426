/*
 * Records each detail-screen click to two sinks: an action log with count 1 and a unit naming the
 * click, and an Analytics event. Every method except clickDetailDelete also sets the action-log
 * ratio from the own-feed flag and sends an is_local JSON parameter with its event.
 */
package app.detail.clicklog;

import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;
import com.google.gson.JsonObject;
import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;

public final class DetailClickLogger {

    public static void clickDetailDelete() {
        // Action log
        ActionLogBuilder actionLogBuilder = LogBuilders.newActionBuilder();
        // Unlike the other methods, this one sets no ratio, and the analytics event is logged by
        // name alone with no parameters.
        actionLogBuilder.setCount(1);
        actionLogBuilder.setUnit("CLICK_DETAIL_DELETE");
        (actionLogBuilder).send();
        // Analytics event
        Analytics.getInstance().logEvent("CLICK_DETAIL_DELETE");
    }
    public static void clickDetailPost(boolean isOwn) {

        // Action log
        ActionLogBuilder actionLogBuilder = LogBuilders.newActionBuilder();
        // The setRatio call below encodes the feed source as 1 for own feeds and 2 otherwise.
        actionLogBuilder.setCount(1);
        actionLogBuilder.setUnit("CLICK_DETAIL_POST");
        (actionLogBuilder).setRatio(isOwn?1:2).send();

        // Analytics event
        JsonObject params = new JsonObject();
        // Serialized as a JSON boolean, for example {"is_local":true}.
        params.addProperty("is_local", isOwn);
        AnalyticsEvent event = AnalyticsEvent
                .builder()
                .setName("CLICK_DETAIL_POST")
                .setParams(params.toString()).build();
        Analytics.getInstance().logEvent(event);
    }
    public static void clickWhatsappShare(boolean isOwn) {

        // Action log
        ActionLogBuilder actionLogBuilder = LogBuilders.newActionBuilder();
        actionLogBuilder.setCount(1);
        actionLogBuilder.setUnit("CLICK_DETAIL_WHATSAPPSHARE");
        (actionLogBuilder).setRatio(isOwn?1:2).send();

        // Analytics event
        JsonObject params = new JsonObject();
        params.addProperty("is_local", isOwn);
        // toUpperCase turns the value into WHATSAPP.
        params.addProperty("platform", "whatsapp".toUpperCase());
        String paramsJson = params.toString();
        // Logged under the shared name CLICK_SHARE, so only the platform key sets this apart from
        // clickDetailShare. The params string is, for example,
        // {"is_local":false,"platform":"WHATSAPP"}.
        AnalyticsEvent event = AnalyticsEvent
                .builder()
                .setName("CLICK_SHARE")
                .setParams(paramsJson).build();
        Analytics.getInstance().logEvent(event);
    }

    public static void clickDetailShare(boolean isOwn) {

        // Action log
        ActionLogBuilder actionLogBuilder = LogBuilders.newActionBuilder();
        actionLogBuilder.setCount(1);
        // The action-log unit still tells this apart from the WhatsApp share, even though both
        // analytics events are named CLICK_SHARE.
        actionLogBuilder.setUnit("CLICK_DETAIL_SHARE");
        (actionLogBuilder).setRatio(isOwn?1:2).send();

        // Analytics event
        JsonObject params = new JsonObject();
        params.addProperty("is_local", isOwn);
        String paramsJson = params.toString();
        AnalyticsEvent event = AnalyticsEvent
                .builder()
                .setName("CLICK_SHARE")
                .setParams(paramsJson).build();
        Analytics.getInstance().logEvent(event);
    }

    public static void clickDetailDownload(boolean isOwn) {

        // Action log
        ActionLogBuilder actionLogBuilder = LogBuilders.newActionBuilder();
        actionLogBuilder.setCount(1);
        actionLogBuilder.setUnit("CLICK_DETAIL_DOWNLOAD");
        (actionLogBuilder).setRatio(isOwn?1:2).send();

        // Analytics event
        JsonObject params = new JsonObject();
        params.addProperty("is_local", isOwn);
        // As in clickDetailPost, the event name matches the action-log unit.
        AnalyticsEvent event = AnalyticsEvent
                .builder()
                .setName("CLICK_DETAIL_DOWNLOAD")
                .setParams(params.toString()).build();
        Analytics.getInstance().logEvent(event);
    }
}
