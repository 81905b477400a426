package app.analytics;

import android.content.Context;
import android.os.Bundle;

import app.analytics.event.AnalyticsEvent;
import app.analytics.event.FilterEvent;
import app.feed.report.LogManager;
import app.logging.page.PageInfo;
import app.tracking.config.ReporterConfig;
import app.tracking.model.LogLocation;
import f.log.client.params.ElementParams;
import f.log.client.params.PageParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's event facade: each event goes to the client log as a key-value record, keyed by the
 * event name, with the event's fields as a JSON value.
 */
public class Analytics {
    private static final Analytics INSTANCE = new Analytics();

    private String currentPage;
    private ReporterConfig config;

    public static Analytics getInstance() {
        return INSTANCE;
    }

    /**
     * From here on each event also carries the platform, the device id and the provider's location.
     */
    public void init(Context context, ReporterConfig reporterConfig) {
        config = reporterConfig;
    }

    public void logEvent(AnalyticsEvent event) {
        // Some events carry no name (the push loggers', a detail tab's): they go under their
        // category, or an empty key, as a record's key can't be null.
        String key = event.name != null ? event.name : event.category;
        LogManager.getInstance().postKeyValue(key == null ? "" : key, toJson(event).toString());
    }

    /** The page the event comes from goes along as its extra. */
    public void logEvent(AnalyticsEvent event, ElementParams element) {
        event.extra = element.pageUrl;
        logEvent(event);
    }

    public void logEvent(FilterEvent event) {
        logEvent(AnalyticsEvent.builder().setName(event.event).setParams(event.data).build());
    }

    public void logEvent(String name) {
        logEvent(AnalyticsEvent.builder().setName(name).build());
    }

    public void logEvent(String name, Bundle params) {
        logEvent(AnalyticsEvent.builder().setName(name).setExtras(params).build());
    }

    public void logException(String message, int type) {
        logEvent(AnalyticsEvent.builder().setName("EXCEPTION").setStatus(type).setParams(message).build());
    }

    /**
     * The page stays current until the next call, and each event logged meanwhile carries it.
     */
    public void trackPage(String page) {
        currentPage = page;
    }

    /**
     * The shown page becomes the current one before the show itself is logged.
     */
    public void logPageShow(PageParams page, ElementParams element) {
        trackPage(page.name);
        logEvent(AnalyticsEvent.builder().setName("PAGE_SHOW").setParams(element.action)
                .setExtra(element.pageUrl).build());
    }

    /**
     * The reported page becomes the current one; the visit id goes out as the session id.
     */
    public void reportPage(PageInfo page) {
        trackPage(page.page);
        logEvent(AnalyticsEvent.builder().setName("PAGE_ENTER").setSessionId(page.id)
                .setParams(page.params).setExtras(page.extras).build());
    }

    private JSONObject toJson(AnalyticsEvent event) {
        JSONObject json = new JSONObject();
        try {
            json.put("category", event.category);
            json.put("status", event.status);
            json.put("session_id", event.sessionId);
            json.put("message_id", event.messageId);
            json.put("params", event.params);
            json.put("extra", event.extra);
            json.put("page", currentPage);
            if (config != null) {
                json.put("platform", config.platform);
                json.put("device_id", config.deviceId);
                LogLocation location = config.locationProvider == null ? null : config.locationProvider.getLocation();
                if (location != null && location.title != null) {
                    json.put("location", location.title);
                    json.put("latitude", location.latitude);
                    json.put("longitude", location.longitude);
                }
            }
            if (event.extras != null) {
                JSONObject extras = new JSONObject();
                for (String key : event.extras.keySet()) {
                    extras.put(key, JSONObject.wrap(event.extras.get(key)));
                }
                json.put("extras", extras);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }
}
