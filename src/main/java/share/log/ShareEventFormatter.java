/*
 * Renders a ShareEventPayload as a JSON string for analytics. The five integer codes become enum
 * constant names, the text fields are copied as they are, and the three cost values are boxed so
 * they are stored as JSON numbers.
 */
package share.log;

import com.dalrario.kwik.share.log.ShareEvent$ContentType;
import com.dalrario.kwik.share.log.ShareEvent$Source;
import com.dalrario.kwik.share.log.ShareEvent$Status;
import com.dalrario.kwik.share.log.ShareEvent$Step;
import com.dalrario.kwik.share.log.ThirdPartyPlatform;

import app.proto.client.log.event.nano.packages.ShareEventPayload;
import com.google.gson.JsonObject;

public final class ShareEventFormatter {

    public static String format(ShareEventPayload payload) {
        JsonObject jo = new JsonObject();
        jo.addProperty("source", sourceName(payload.source));
        jo.addProperty("status", statusName(payload.status));
        jo.addProperty("step", stepName(payload.step));
        jo.addProperty("contentType", contentTypeName(payload.contentType));
        jo.addProperty("platform", platformName(payload.platform));
        jo.addProperty("url", payload.url);
        // Gson's addProperty stores a null string as JSON null, so missing text fields still
        // appear as keys.
        jo.addProperty("failureReason", payload.failureReason);
        jo.addProperty("urlParams", payload.urlParams);
        jo.addProperty("authorId", payload.authorId);
        jo.addProperty("photoId", payload.photoId);
        jo.addProperty("expTag", payload.expTag);
        jo.addProperty("expTag0", payload.expTag0);
        jo.addProperty("shortenUrlCost", Long.valueOf(payload.shortenUrlCost));
        jo.addProperty("downloadCost", Long.valueOf(payload.downloadCost));
        jo.addProperty("watermarkCost", Long.valueOf(payload.watermarkCost));
        return jo.toString();
    }

    /**
     * Looks up by ordinal, so the code must lie in 0 to values().length - 1; otherwise
     * ArrayIndexOutOfBoundsException is thrown. For example, 0 gives the name of the first
     * declared constant.
     */
    public static String platformName(int platform) {
        return ThirdPartyPlatform.values()[platform].name();
    }

    /**
     * Same ordinal rule as platformName, applied to the source enum.
     */
    public static String sourceName(int source) {
        return ShareEvent$Source.values()[source].name();
    }

    /**
     * Same ordinal rule, applied to the raw status code passed to reportEvent.
     */
    public static String statusName(int status) {
        return ShareEvent$Status.values()[status].name();
    }

    /**
     * Same ordinal rule; the step is 1 after markStarted and 3 after markWatermarkStart.
     */
    public static String stepName(int step) {
        return ShareEvent$Step.values()[step].name();
    }

    /**
     * Same ordinal rule, applied to the content type code.
     */
    public static String contentTypeName(int contentType) {
        return ShareEvent$ContentType.values()[contentType].name();
    }

}
