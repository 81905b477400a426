/*
 * Sends a named event string as an ExportTimingMessage through a content log with mode 8 and code
 * 1085; a null name is sent as an empty string.
 */
package app.feed.log2;

import app.log.event.ContentLogBuilder;
import app.log.event.LogBuilders;
import app.util.StringUtils2;
import app.proto.client.log.stat.wire.export.ExportTimingMessage;

public final class EventLogger {

    public static void logEvent(String event) {
        final ExportTimingMessage message = new ExportTimingMessage();
        message.message = StringUtils2.emptyIfNull((CharSequence) event);

        ContentLogBuilder logBuilder = LogBuilders.newContentBuilder();

        logBuilder.setMode(8);
        logBuilder.setCode5(1085);
        logBuilder.setPayload(message);
        logBuilder.send();
    }
}
