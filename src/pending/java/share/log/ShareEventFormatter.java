package share.log;

import com.dalrario.kwik.share.log.ShareEvent;
import com.dalrario.kwik.share.log.ThirdPartyPlatform;

import app.proto.client.log.event.nano.packages.ShareEventPayload;
import com.google.gson.JsonObject;

/**
 * Replaces the int codes with enum constant names for analytics.
 */
public final class ShareEventFormatter {

    public static String format(ShareEventPayload payload) {
        JsonObject jo = new JsonObject();
        jo.a("source", sourceName(payload.source));
        jo.a("status", statusName(payload.status));
        jo.a("step", stepName(payload.step));
        jo.a("contentType", contentTypeName(payload.contentType));
        jo.a("platform", platformName(payload.platform));
        jo.a("url", payload.url);
        jo.a("failureReason", payload.failureReason);
        jo.a("urlParams", payload.urlParams);
        jo.a("authorId", payload.authorId);
        jo.a("photoId", payload.photoId);
        jo.a("expTag", payload.expTag);
        jo.a("expTag0", payload.expTag0);
        // Cost keys are always present, with 0 when a stage was not measured.
        jo.a("shortenUrlCost", Long.valueOf(payload.shortenUrlCost));
        jo.a("downloadCost", Long.valueOf(payload.downloadCost));
        jo.a("watermarkCost", Long.valueOf(payload.watermarkCost));
        return jo.toString();
    }

    /**
     * Each lookup indexes values() by ordinal and throws ArrayIndexOutOfBoundsException when out
     * of range. For example, status 4 needs at least five Status constants.
     */
    public static String platformName(int platform) {
        return ThirdPartyPlatform.values()[platform].name();
    }

    public static String sourceName(int source) {
        return ShareEvent.Source.values()[source].name();
    }

    public static String statusName(int status) {
        return ShareEvent.Status.values()[status].name();
    }

    public static String stepName(int step) {
        return ShareEvent.Step.values()[step].name();
    }

    public static String contentTypeName(int contentType) {
        return ShareEvent.ContentType.values()[contentType].name();
    }

}
