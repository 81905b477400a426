/*
 * Deprecated static shortcuts over the LogManager singleton. They return a fresh random UUID
 * string and report errors in two ways: through a view log builder, or through an ErrorRecord
 * queued on the manager's handler thread.
 */
package app.feed.report;

import app.net.api.JsonUtils;
import app.log.event.LogBuilders;
import app.log.event.ViewLogBuilder;
import app.util.ExceptionUtils;
import app.util.StringUtils2;
import lib.client.logging.proto.event.message.nano.ElementPackage;
import app.logproto.event.ErrorRecord;

/**
 * Static logging helpers.
 */
@Deprecated
public final class LogUtils {

  public static String generateSessionId() {
    return LogManager.getInstance().generateUuid();
  }

  @Deprecated
  public static void logError(String title, Throwable throwable) {
    ViewLogBuilder logBuilder = LogBuilders.newViewBuilder();
    logBuilder.setLabel3(title);
    logBuilder.setCode3(2);
    logBuilder.setTitle(ExceptionUtils.stackTraceToString(throwable));
    logBuilder.send();
  }

  @Deprecated
  public static void logErrorFormatted(String title, Throwable throwable, Object... args) {

    ErrorRecord errorRecord = new ErrorRecord();
    errorRecord.message = ExceptionUtils.stackTraceToString(throwable);
    errorRecord.type = 2;
    errorRecord.category = title;
    errorRecord.element = new ElementPackage();
    errorRecord.element.index = 0;
    // The varargs are serialized as one JSON array, so ("a", 1) becomes ["a",1]; emptyIfNull turns
    // a null result into "".
    errorRecord.element.params = StringUtils2.emptyIfNull(JsonUtils.GSON.toJson(args));
    LogManager.getInstance().postErrorRecord(errorRecord);
  }
}
