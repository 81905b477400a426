/*
 * Accumulates one playback's telemetry into a TelemetryEvent through chained setters and three
 * TimeSliceTracker timers, for preparing, stalls and buffering. queueTimeMs serves as a phase
 * marker: it stays at zero or below until onFirstFrame sets it to the time since requestTime.
 * recordPause, recordStall, endBuffering and onPlayResume pick different timers depending on that
 * phase. startPlayback closes the open slices, toStat folds the timer totals into the event, and
 * report posts it through LogManager unless the session token is a fake id.
 */
package f.j.d.V.stat;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import app.feed.user.FeedUtils;
import app.net.api.JsonUtils;
import app.feed.report.LogManager;
import app.feed.report.TimeSliceTracker;
import app.dns.IpRecord;
import app.util.StringUtils2;
import app.log.proto.ClickEvent;
import app.telemetry.proto.ClientStat;
import app.telemetry.proto.TelemetryEvent;
import com.google.gson.annotations.SerializedName;

public class VideoStatBuilder {
  public TelemetryEvent statData = new TelemetryEvent();
  public TimeSliceTracker prepareTimer = new TimeSliceTracker();
  public TimeSliceTracker stallTimer = new TimeSliceTracker();
  public TimeSliceTracker bufferTimer = new TimeSliceTracker();
  public long startTime;
  public long requestTime;
  /**
   * -1 means no first frame has been seen; toStat then writes -1 to queueTimeMs.
   */
  public long firstFrameTime = -1L;

  public final TelemetryEvent toStat() {
    // Stores the prepare, stall and buffer totals in durationMs, bytesReceived and endTime.
    statData.durationMs = prepareTimer.totalDuration();
    statData.bytesReceived = stallTimer.totalDuration();
    statData.endTime = bufferTimer.totalDuration();

    if (firstFrameTime != -1L) {
      // Merges the stall and buffer slices into a scratch tracker and subtracts its total from the
      // span between the first frame and startTime. For example, startTime 9000, firstFrameTime
      // 2000 and a merged total of 1500 give 9000 - 2000 - 1500 = 5500.
      TimeSliceTracker stat = new TimeSliceTracker();
      stat.mergeWith(stallTimer);
      stat.mergeWith(bufferTimer);
      statData.sessionEndTime = startTime - firstFrameTime - stat.totalDuration();
    } else {
      statData.queueTimeMs = -1L;
    }
    return statData;
  }

  public VideoStatBuilder setNetworkType(ClickEvent type) {
    statData.requestInfo = type;
    return this;
  }

  public VideoStatBuilder setSourceType(int sourceType) {
    statData.stateCode = sourceType;
    return this;
  }

  public VideoStatBuilder setErrorCode(int errorCode) {
    statData.actionCount = errorCode;
    return this;
  }

  public VideoStatBuilder setErrorCategory(int category) {
    statData.errorCategory = category;
    return this;
  }

  public VideoStatBuilder setPlayMode(int mode) {
    this.statData.connectionState = mode;
    return this;
  }

  public VideoStatBuilder setPlayType(int type) {
    this.statData.networkType = type;
    return this;
  }

  public VideoStatBuilder incStallCount() {
    statData.retryCount++;
    return this;
  }

  public VideoStatBuilder recordStall() {
    // Before the first frame, buffering is not counted as a stall. Afterwards, each call
    // increments batteryLevel and opens a stall slice.
    if (statData.queueTimeMs <= 0) {
      return this;
    }
    statData.batteryLevel++;
    stallTimer.beginSlice();
    return this;
  }

  public VideoStatBuilder recordPause() {
    // After the first frame a pause is timed as a stall; before it, the pause is timed as
    // preparation.
    if (statData.queueTimeMs > 0) {
      recordStall();
    } else {
      prepareTimer.beginSlice();
    }
    return this;
  }

  public void report() {
    // Sessions with a fake id are dropped without building or posting an event.
    if (FeedUtils.isFakeId(statData.sessionToken)) {
      return;
    }

    ClientStat stat = new ClientStat();
    stat.event = toStat();
    LogManager.getInstance().postEvent(stat);
  }

  public VideoStatBuilder setResultCode(int screenOrientation) {
    statData.screenOrientation = screenOrientation;
    return this;
  }

  public VideoStatBuilder setPlayUrl(String playUrl) {
    statData.carrier = StringUtils2.emptyIfNull(playUrl);
    return this;
  }

  public VideoStatBuilder addQosInfo(String info) {
    statData.errorMessage = StringUtils2.emptyIfNull(info);
    Log.d("VideoStatLogger", "add stat qos:" + info);
    return this;
  }

  public VideoStatBuilder endBuffering() {
    // Ignored before the first frame, so buffering during preparation is never timed on
    // bufferTimer.
    if (statData.queueTimeMs <= 0) {
      return this;
    }
    bufferTimer.beginSlice();
    return this;
  }

  public VideoStatBuilder startPlayback() {
    // Records wall-clock time in bytesSent but elapsed realtime in startTime, because toStat
    // compares startTime with firstFrameTime, which is also elapsed realtime.
    statData.bytesSent = System.currentTimeMillis();
    startTime = SystemClock.elapsedRealtime();
    prepareTimer.endSlice();
    stallTimer.endSlice();
    bufferTimer.endSlice();
    return this;
  }

  public VideoStatBuilder startBuffering() {
    bufferTimer.endSlice();
    return this;
  }

  public VideoStatBuilder setTimestamp(long timestamp) {
    statData.sessionStartTime = timestamp;
    return this;
  }

  public VideoStatBuilder setRequestTime(long requestTime) {
    this.requestTime = requestTime;
    return this;
  }

  public VideoStatBuilder setHost(String host) {
    statData.routeName = StringUtils2.emptyIfNull(host);
    return this;
  }

  public VideoStatBuilder onFirstFrame() {
    // Only the first call counts; once queueTimeMs is positive, later frames leave it unchanged.
    // With requestTime 1000 and a first frame at 1800, queueTimeMs becomes 800.
    if (statData.queueTimeMs > 0) {
      return this;
    }
    firstFrameTime = SystemClock.elapsedRealtime();
    statData.queueTimeMs = firstFrameTime - requestTime;
    return this;
  }

  public VideoStatBuilder setLoadDuration(long time) {
    statData.eventCount = time;
    return this;
  }

  public VideoStatBuilder startStallTimer() {
    stallTimer.endSlice();
    return this;
  }

  public VideoStatBuilder onPlayResume() {
    // Mirrors recordPause: a resume after the first frame closes the stall slice, and an earlier
    // one closes the prepare slice.
    if (statData.queueTimeMs > 0) {
      startStallTimer();
    } else {
      prepareTimer.endSlice();
    }
    return this;
  }

  public VideoStatBuilder setSessionId(String tag) {
    statData.sessionToken = tag;
    return this;
  }

  public VideoStatBuilder setWatchTime(long watchTime) {
    statData.cacheHits = watchTime;
    return this;
  }

  public VideoStatBuilder setFromCache(boolean isCached) {
    statData.isForeground = isCached;
    // A cached play clears actionCount, the field setErrorCode writes.
    if (isCached) {
      statData.actionCount = 0;
    }
    return this;
  }

  public VideoStatBuilder setConnectionInfo(ClickEvent secondaryConfig) {
    statData.responseInfo = secondaryConfig;
    return this;
  }

  public VideoStatBuilder setDropFrames(int dropFrames) {
    statData.severity = dropFrames;
    return this;
  }

  public VideoStatBuilder setSpeed(float fps) {
    statData.batteryFraction = fps;
    return this;
  }

  public VideoStatBuilder setPlayInfo(IpRecord info) {
    if (info == null) {
      return this;
    }

    // Each field is overwritten only by a non-empty value, so an earlier value survives empty
    // ones.
    if (!TextUtils.isEmpty(info.ip)) {
      statData.appVersion = info.ip;
    }
    if (!TextUtils.isEmpty(info.host)) {
      statData.osVersion = info.host;
    }
    if (!TextUtils.isEmpty(info.source)) {
      statData.locale = info.source;
    }
    return this;
  }

  public VideoStatBuilder setPreloadInfo(PreloadResponse response) {
    // Stores the response as its Gson JSON text in threadName.
    statData.threadName = JsonUtils.GSON.toJson(response);
    return this;
  }

  /**
   * Gson model whose preloadResult key holds the PreloadInfo.
   */
  public static class PreloadResponse {
    @SerializedName("preloadResult")
    public PreloadInfo mPreloadResult;
  }

  public static class PreloadInfo {
    @SerializedName("preloadmode")
    public int mPreloadmode;

    @SerializedName("preloadUrl")
    public String mPreloadUrl;

    @SerializedName("fillPreload")
    public boolean mFillPreload;
  }
}
