/*
 * Sends one content log event per report call. Each event carries a session id generated once per
 * logger, plus the feed's photo and user ids. The timing payload measures from startTime, which
 * subclasses set before their first event; while startTime is still 0, timeCost is the whole
 * elapsed realtime since boot. report is the short form that sends no element package.
 */
package app.feed.download;

import android.os.SystemClock;
import android.text.TextUtils;

import com.dalrario.kwik.model.Feed;

import app.feed.report.LogUtils;
import app.feed.user.FeedUtils;
import app.log.event.ContentLogBuilder;
import app.log.event.LogBuilders;
import app.util.StringUtils2;
import lib.client.logging.proto.event.message.nano.ElementPackage;
import app.proto.client.log.stat.wire.export.ExportTimingMessage;
import app.wire.message.ClickPhotoInfo;
import app.wire.message.RootMessage;

public class BaseStatLogger {
  public final String sessionId;
  public final Feed feed;
  public long startTime;

  public BaseStatLogger(Feed feed) {
    this.sessionId = LogUtils.generateSessionId();
    this.feed = feed;
  }

  public void report(int mode, int label3TaskId, String detail) {
    reportDetailed(mode, label3TaskId, detail, "", 0, 0);
  }

  public void reportDetailed(
    int mode,
    int label3TaskId,
    String detail,
    String elementType,
    int result,
    long durationMs) {
    ClickPhotoInfo photoInfo = new ClickPhotoInfo();
    photoInfo.photoId = StringUtils2.emptyIfNull(FeedUtils.getPhotoId(feed));
    photoInfo.userId = StringUtils2.emptyIfNull(FeedUtils.getUserId(feed));
    ExportTimingMessage timing = new ExportTimingMessage();
    // Uses elapsedRealtime, so the cost ignores wall-clock changes; startTime must come from the
    // same clock.
    timing.timeCost = SystemClock.elapsedRealtime() - startTime;
    timing.message = StringUtils2.emptyIfNull(detail);
    RootMessage extra = new RootMessage();
    extra.clickPhotoInfo = photoInfo;
    ContentLogBuilder builder = LogBuilders.newContentBuilder();
    builder.setMode(mode);
    builder.setCode5(label3TaskId);
    builder.setLabel4(sessionId);
    builder.setPolicy(extra);
    builder.setPayload(timing);
    // A null or empty elementType skips the element package, so result and duration are not sent;
    // this is how report sends its events.
    if (!TextUtils.isEmpty(elementType)) {
      ElementPackage elementPackage = new ElementPackage();
      elementPackage.name = elementType;
      elementPackage.value = result;
      elementPackage.interval = (int) durationMs;
      builder.setNetworkOverride(elementPackage);
    }
    builder.send();
  }
}
