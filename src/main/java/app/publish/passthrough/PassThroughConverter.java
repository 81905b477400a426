/*
 * Turns PassThroughParams into analytics data, either an AnalyticsEvent named after the current
 * draft session or a flat EventParams2 set, plus a numeric video type taken from source and media
 * type.
 */
package app.publish.passthrough;

import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;

import app.core.bridge.context.AppContext;
import app.core.main.base.ui.DraftSession;
import app.feed.report.EventParams2;
import app.player.analytics.AnalyticsEvent;
import app.util.StringUtils2;

import java.util.HashMap;

public final class PassThroughConverter {
    public static AnalyticsEvent toAnalyticsEvent(PassThroughParams passThroughParams) {
        if (passThroughParams == null) return null;
        AnalyticsEvent event = new AnalyticsEvent();
        DraftSession draftSession = AppContext.getDraftSession();
        // With no draft session the name falls back to ClipExport; videoType is getVideoType's
        // number as a string.
        event.eventName = draftSession != null ? draftSession.getName() : "ClipExport";
        event.eventParams = new HashMap<>();
        event.eventParams.put("source", passThroughParams.mPublishSource);
        event.eventParams.put("media_type", passThroughParams.mMediaType);
        event.eventParams.put("videoType", String.valueOf(getVideoType(passThroughParams)));
        return event;
    }

    public static EventParams2 toEventParams(PassThroughParams passThroughParams) {
        // Null input gives an empty parameter set rather than null, unlike toAnalyticsEvent.
        if (passThroughParams == null) return EventParams2.builder().getParams();
        EventParams2.ParamsBuilder builder = EventParams2.builder();
        builder.put("source", passThroughParams.mPublishSource);
        builder.put("media_type", passThroughParams.mMediaType);
        builder.put("record_source", passThroughParams.mRecordSource);
        // Keys differ from field names: autoPublish goes out as shoot_same and mFromBeldeMex as
        // from_mv_library.
        builder.put("shoot_same", passThroughParams.autoPublish);
        builder.put("from_mv_library", passThroughParams.mFromBeldeMex);
        return builder.getParams();
    }

    public static int getVideoType(PassThroughParams passThroughParams) {
        if (passThroughParams == null) return 0;
        // A switch on a String throws NullPointerException on null, so mPublishSource must be set.
        switch (passThroughParams.mPublishSource) {
            case "camera":
                return 4;
            case "mv":
                return 5;
            case "poster":
                return 7;
            case "move":
                return 2;
        }
        // Sources without a type of their own are told apart by media type
        switch (StringUtils2.emptyIfNull((CharSequence) passThroughParams.mMediaType)) {
            case "image":
                return 2;
            case "atlas":
                return 3;
        }
        // Example: source "album" with media type "atlas" gives 3; with "video" or a null media
        // type it gives 1.
        return 1;
    }
}
