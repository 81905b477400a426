/*
 * Sends recording-screen user actions and recording metrics to two sinks: an action or content log
 * built through LogBuilders, and an Analytics event whose params are a string. Most click reports
 * go through reportEvent, reportStatus or reportRecordAction, which send an action log with the
 * common params as its label, then an analytics event built from a copy of those params plus an
 * "action" key. The common params hold only the static step, so setStep should be called before
 * the reports that must carry it. Fps, feature, record-info and finish reports run inside
 * Observable.fromCallable on ASYNC_SCHEDULER with a two-second timeout, and their results and
 * errors are dropped. Draft data is turned into two parallel shapes: wire messages for the content
 * log and Gson payload classes for analytics.
 */
package camera.stats;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.network2.SchedulerPools;
import app.bridge.RecordPrefs;
import app.camera.core.CameraSession2;
import f.j.d.e.b.VideoSegment;
import app.filter.FilterManager;
import app.net.api.JsonUtils;
import app.feed.report.EventParams2;
import app.log.event.ActionLogBuilder;
import app.log.event.ContentLogBuilder;
import app.log.event.LogBuilders;
import app.music.MusicUtils;
import f.j.d.da.draft.Draft2;
import f.j.d.da.draft.RecordFeature;
import app.util.CollectionUtils;
import app.util.StringUtils2;
import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;
import camera.proto.CameraParams;
import camera.proto.MediaFileInfo;
import app.wire.log.client.event.proto.message.ClientExt;
import app.wire.log.client.event.proto.message.FeatureInfo;
import app.wire.log.client.event.proto.message.FilterInfo;
import app.wire.log.client.event.proto.message.FinishResultInfo;
import app.wire.log.client.event.proto.message.FpsInfo;
import app.wire.message.MediaInfo;
import app.wire.log.client.event.proto.message.MusicDetail;
import app.wire.log.client.event.proto.message.RecordInfo;
import app.wire.message.RootMessage;
import app.proto.client.log.service.wire.model.info.ServiceMessage;
import app.log.proto.ClickEvent;
import app.proto.client.log.stat.wire.export.ExportTimingMessage;
import com.dalrario.kwik.filter.model.Filter;

import com.google.gson.annotations.SerializedName;

import io.reactivex.Observable;

import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 录制页面各种操作上报
 *
 */
public final class CameraReporter {
  /**
   * Shared static read by buildCommonParams on every report; while it is null or empty, no "step"
   * key is added to any event.
   */
  public static String step;

  public static void setStep(String step) {
    CameraReporter.step = step;
  }

  /**
   * The count goes through reportRecordAction into the action log's count field, not into the
   * analytics params.
   */
  public static void reportStartRecord(int count) {
    reportRecordAction(count, "camera_start_record","CLICK_START_RECORD");
  }

  public static void reportCameraClose() {
    reportEvent("camera_close","CLICK_CLOSE");
  }

  /**
   * The state goes to reportStatus: the raw value becomes the log level, and analytics gets 1 as
   * CHECKED, 2 as UNCHECKED and anything else as UNKNOWN.
   */
  public static void reportBeautify(int state) {
    reportStatus(state, "camera_beautify","CLICK_CAMERA_BEAUTIFY");
  }

  /**
   * Only type 2 is named BACKGROUND in analytics; any other value, 0 or 1 included, is sent as
   * FRONT, while the action log keeps the raw type in its ratio field.
   */
  public static void reportCameraSwitch(int type) {
    ActionLogBuilder builder = LogBuilders.newActionBuilder();
    builder.setLabel2(buildCommonParamsJson());
    builder.setUnit("camera_switch");
    builder.setRatio(type);
    builder.send();

    // Starts from the common params (the step, if set) and adds cameraType, so the analytics event
    // carries both.
    EventParams2.ParamsBuilder paramsBuilder = buildCommonParams().copy();
    paramsBuilder.put("cameraType", type == 2 ? "BACKGROUND":"FRONT");
    String params = paramsBuilder.getParams().toString();
    AnalyticsEvent event = AnalyticsEvent.builder().setName("CLICK_CAMERA_SWITCH").setParams(params).build();
    Analytics.getInstance().logEvent(event);
  }

  public static void reportCountdown(int state) {
    reportStatus(state, "camera_countdown","CLICK_CAMERA_COUNTDOWN");
  }

  public static void reportFlashlight(int state) {
    reportStatus(state, "camera_flashlight","CLICK_CAMERA_FLASHLIGHT");
  }

  public static void reportDelete() {
    reportEvent("camera_delete","CLICK_DELETE");
  }

  public static void reportMusicTrim() {
    reportEvent("camera_music_clip","CLICK_MUSIC_TRIM");
  }

  public static void reportCancelMusic() {
    reportEvent("camera_cancel_music","CLICK_MUSIC_REMOVE");
  }

  public static void reportReselectMusic() {
    reportEvent("camera_reselect_music","CLICK_MUSIC_RESELECT");
  }

  /**
   * A null filter sends nothing to either sink; otherwise the filter name is the log unit,
   * effectType its count, and 854 its type.
   */
  public static void reportFilterSelect(Filter filter, int effectType) {
    if (filter == null) {
      return;
    }
    ActionLogBuilder builder = LogBuilders.newActionBuilder();
    builder.setCount(effectType);
    builder.setLabel2(buildCommonParamsJson());
    builder.setUnit(filter.mName);
    builder.setType(854);
    builder.send();

    EventParams2.ParamsBuilder paramsBuilder = buildCommonParams().copy();
    paramsBuilder.put("filter", filter.mName);
    String params = paramsBuilder.getParams().toString();
    AnalyticsEvent event = AnalyticsEvent.builder().setName("SELECT_FILTER").setParams(params).build();
    Analytics.getInstance().logEvent(event);
  }

  /**
   * Type 1 marks a sample taken from the camera session; the float parameters are cast to int, so
   * fractional parts are dropped before reportRecordFps checks its bounds.
   */
  @SuppressLint("CheckResult")
  public static void reportCameraFps(final CameraSession2 session) {
    // fromCallable defers the work until subscription, which happens on ASYNC_SCHEDULER; if it
    // runs past 2000 ms, or throws, the error consumer swallows it, and the returned Disposable is
    // not kept, which is why CheckResult is suppressed.
    Observable.fromCallable(() -> {
      CameraParams params = session.getCameraParams();
      String encodeType = session.getEncodeType();
      boolean frontCamera = session.isFrontCamera();
      boolean beautyOn = RecordPrefs.getOpenBeauty();
      // The session getters run before this check, so the session itself must be non-null; a null
      // CameraParams ends the callable with FALSE and nothing is reported.
      if (params == null) {
        return Boolean.FALSE;
      }
      reportRecordFps(
          1, (int) params.getOffsetX(), (int) params.getOffsetY(), (int) params.getScale(),
          params.getLevel(), params.getMode(), frontCamera, beautyOn, encodeType);
      return Boolean.TRUE;
    })
        .timeout(2 * 1000L, TimeUnit.MILLISECONDS)
        .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
        .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
  }

  public static void reportStopRecord(int count) {
    reportRecordAction(count, "camera_stop_record","CLICK_STOP_RECORD");
  }

  public static void reportFilterOpen() {
    reportEvent("camera_filter","CLICK_FILTER");
  }

  public static void reportMusicOpen() {
    reportEvent("camera_music","CLICK_MUSIC");
  }

  public static void reportNext() {
    reportEvent("camera_next","CLICK_NEXT");
  }

  /**
   * Sends the draft's features twice: as a FeatureInfo content log (mode 7, code5 3) and as a
   * VIDEO_REC_FEATURES event whose params are the Gson JSON; the draft must be non-null.
   */
  @SuppressLint("CheckResult")
  public static void reportRecordFeatures(final Draft2 draft) {
    Observable.fromCallable(() -> {
      ContentLogBuilder builder = LogBuilders.newContentBuilder();
      builder.setMode(7);
      builder.setCode5(3);
      // buildRecordRequest reads the beauty preference and the draft at the moment the callable
      // runs on the background thread, not when this method is called.
      builder.setExtra(buildRecordRequest(draft));
      builder.send();

      AnalyticsEvent event = AnalyticsEvent.builder()
          .setName("VIDEO_REC_FEATURES")
          .setParams(buildRecordFeaturesJson(draft))
          .build();
      Analytics.getInstance().logEvent(event);

      return Boolean.TRUE;
    })
        .timeout(2 * 1000L, TimeUnit.MILLISECONDS)
        .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
        .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());

  }

  /**
   * Unlike most reports, the analytics params here come from a fresh builder, so the step is not
   * included.
   */
  @SuppressLint("CheckResult")
  public static void reportRecordInfo(final int action, final String encodeType, final long timeCost) {
    Observable.fromCallable(() -> {
      RecordInfo recordInfo = new RecordInfo();
      recordInfo.action = action;
      if (!TextUtils.isEmpty(encodeType)) {
        // encodeType is mapped "hardware" to 1 and any other non-empty value to 2; null or empty
        // leaves the message's default, while analytics still gets the raw string.
        recordInfo.encodeType = encodeType.equals("hardware") ? 1 : 2;
      }
      recordInfo.timeCost = timeCost;
      ServiceMessage message = new ServiceMessage();
      message.recordInfo = recordInfo;

      ContentLogBuilder builder = LogBuilders.newContentBuilder();
      builder.setMode(7);
      builder.setCode5(3);
      builder.setExtra(message);
      builder.send();

      EventParams2.ParamsBuilder paramsBuilder = EventParams2.builder();
      // The numeric action is turned into a name for analytics, e.g. 4 becomes START_RECORD and 9
      // becomes UNKNOWN; the content log keeps the number.
      paramsBuilder.put("action", recordActionName(action));
      paramsBuilder.put("encodeType", encodeType);
      paramsBuilder.put("cost", timeCost);
      String params = paramsBuilder.getParams().toString();
      AnalyticsEvent event = AnalyticsEvent.builder().setName("VIDEO_REC_INFO").setParams(params).build();
      Analytics.getInstance().logEvent(event);

      return Boolean.TRUE;
    })
        .timeout(2 * 1000L, TimeUnit.MILLISECONDS)
        .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
        .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());

  }

  /**
   * Flattens every filter of every record feature into one list, tagging each with its feature's
   * segment index; e.g. features [segment 0 with filters A and B, segment 1 with none] yield two
   * entries, both with segmentIndex 0. The draft must be non-null; music is optional.
   */
  public static String buildRecordFeaturesJson(Draft2 draft) {
    RecordFeaturesPayload payload = new RecordFeaturesPayload();
    payload.mIsBeautyOn = RecordPrefs.getOpenBeauty();
    if (draft.mMusicInfo != null && draft.mMusicInfo.mMusic != null) {
      payload.mMusicMeta = MusicUtils.toJson(draft.mMusicInfo.mMusic).toString();
    }
    if (!CollectionUtils.isEmpty(draft.mRecordFeatures)) {
      List<RecordFeaturesPayload.FilterPayload> filters = new ArrayList<>();
      for (RecordFeature recordFeature : draft.mRecordFeatures) {
        if (!CollectionUtils.isEmpty(recordFeature.mFilters)) {
          for (Filter filter : recordFeature.mFilters) {

            RecordFeaturesPayload.FilterPayload filterPayload = new RecordFeaturesPayload.FilterPayload();
            filterPayload.mId = StringUtils2.emptyIfNull(filter.mId);
            filterPayload.mName = StringUtils2.emptyIfNull(filter.mName);
            // The index is looked up through FilterManager at report time rather than read from
            // the draft.
            filterPayload.mIndex = FilterManager.getFilterIndex(filter);
            filterPayload.mSegmentIndex = recordFeature.mSegmentIndex;
            filters.add(filterPayload);
          }
        }
      }
      // When no filters were found, mFilters stays null instead of becoming an empty list, so the
      // JSON does not get an empty array.
      if (filters.size() > 0) {
        payload.mFilters = filters;
      }
    }
    return JsonUtils.GSON.toJson(payload);
  }

  @SuppressLint("CheckResult")
  public static void reportFinishRecording(final Draft2 draft, final String encodeType, final long timeCost) {
    // Builds one MediaInfo per video segment in list order, wraps them with the encode type in a
    // content log with code5 440 and an ExportTimingMessage payload, then sends FINISH_RECORDING,
    // whose JSON buildEncodeJson rebuilds from the same segments.
    Observable.fromCallable(() -> {
      List<VideoSegment> videoSegments = draft.mVideoProject.getSegments();
      FinishResultInfo messageFinishResultInfo = new FinishResultInfo();
      if (!TextUtils.isEmpty(encodeType)) {
        messageFinishResultInfo.encodeType = encodeType.equals("hardware") ? 1 : 2;
      }
      // The array is sized to the segment count, so an empty project sends an empty segments
      // array; the project must be non-null.
      MediaInfo[] items = new MediaInfo[videoSegments.size()];
      for (int i = 0; i < videoSegments.size(); i++) {
        VideoSegment videoSegment = videoSegments.get(i);
        MediaInfo info = new MediaInfo();
        info.avgFps = videoSegment.mAvgFps;
        info.maxFps = videoSegment.mMaxFps;
        info.minFps = videoSegment.mMinFps;
        info.width = videoSegment.mWidth;
        info.height = videoSegment.mHeight;
        // Duration is taken from the segment's end time.
        info.duration = videoSegment.mEndTime;
        items[i] = info;
      }
      messageFinishResultInfo.segments = items;

      ServiceMessage message = new ServiceMessage();
      message.finishResultInfo = messageFinishResultInfo;

      ExportTimingMessage exportTimingMessage = new ExportTimingMessage();
      exportTimingMessage.timeCost = timeCost;

      ContentLogBuilder builder = LogBuilders.newContentBuilder();
      builder.setMode(7);
      builder.setCode5(440);
      builder.setExtra(message);
      builder.setPayload(exportTimingMessage);
      builder.send();

      AnalyticsEvent event = AnalyticsEvent.builder().setName("FINISH_RECORDING").setParams(buildEncodeJson(draft, encodeType, timeCost)).build();
      Analytics.getInstance().logEvent(event);

      return Boolean.TRUE;
    })
        .timeout(2 * 1000L, TimeUnit.MILLISECONDS)
        .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
        .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());

  }

  public static void reportImport() {
    reportEvent("click_import", "CLICK_IMPORT");
  }

  /**
   * Runs on the calling thread: the ClickEvent (type 51) goes in as config and a RootMessage
   * holding the trim window and the music detail as policy, then a CLICK_CONFIRM event repeats the
   * same values with the step.
   */
  public static void reportMusicTrimConfirm(int startTime,
                                            int duration,
                                            String musicId,
                                            String musicName) {
    ClickEvent clickEvent = new ClickEvent();
    clickEvent.type = 51;

    RootMessage si = new RootMessage();
    ClientExt clientExt = new ClientExt();
    MusicDetail musicInfo = new MusicDetail();
    si.clientExt = clientExt;
    si.musicDetail = musicInfo;
    // Start time and duration are sent as decimal strings, e.g. 1500 becomes "1500", in both the
    // log and the analytics params.
    clientExt.location = String.valueOf(startTime);
    clientExt.duration = String.valueOf(duration);
    // Null id or name is passed through emptyIfNull here and again for analytics.
    musicInfo.musicId = StringUtils2.emptyIfNull(musicId);
    musicInfo.musicName = StringUtils2.emptyIfNull(musicName);

    ActionLogBuilder builder = LogBuilders.newActionBuilder();
    builder.setUnit("camera_clip");
    builder.setType(828);
    builder.setConfig(clickEvent);
    builder.setPolicy(si);
    builder.send();

    EventParams2.ParamsBuilder paramsBuilder = buildCommonParams().copy();
    paramsBuilder.put("action", "music_trim_confirm");
    paramsBuilder.put("location", String.valueOf(startTime));
    paramsBuilder.put("duration", String.valueOf(duration));
    paramsBuilder.put("music_id", StringUtils2.emptyIfNull(musicId));
    paramsBuilder.put("music_name", StringUtils2.emptyIfNull(musicName));
    String params = paramsBuilder.getParams().toString();
    AnalyticsEvent event = AnalyticsEvent.builder().setName("CLICK_CONFIRM").setParams(params).build();
    Analytics.getInstance().logEvent(event);
  }

  /**
   * Type 2 marks a sample taken from the saved media file; the session is read before
   * mediaFileInfo is checked, so a null file returns FALSE only after the session getters have
   * run.
   */
  @SuppressLint("CheckResult")
  public static void reportVideoFps(final MediaFileInfo mediaFileInfo, final CameraSession2 session) {

    Observable.fromCallable(() -> {
      String encodeType = session.getEncodeType();
      boolean frontCamera = session.isFrontCamera();
      boolean beautyOn = RecordPrefs.getOpenBeauty();
      if (mediaFileInfo == null) {
        return Boolean.FALSE;
      }
      reportRecordFps(
          2,
          (int) mediaFileInfo.getSaturation(),
          (int) mediaFileInfo.getSharpness(),
          (int) mediaFileInfo.getZoom(),
          mediaFileInfo.getQuality(),
          mediaFileInfo.getRotation(),
          frontCamera,
          beautyOn,
          encodeType);

      return Boolean.TRUE;
    })
        .timeout(2 * 1000L, TimeUnit.MILLISECONDS)
        .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
        .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());

  }

  /**
   * Shared by start and stop recording: effectType is the log count, action is both the log unit
   * and the "action" param, and event names the analytics event.
   */
  public static void reportRecordAction(int effectType, String action, String event) {
    ActionLogBuilder builder = LogBuilders.newActionBuilder();
    builder.setCount(effectType);
    builder.setLabel2(buildCommonParamsJson());
    builder.setUnit(action);
    builder.send();

    EventParams2.ParamsBuilder paramsBuilder = buildCommonParams().copy();
    paramsBuilder.put("action", action);
    String params = paramsBuilder.getParams().toString();
    AnalyticsEvent analyticsEvent = AnalyticsEvent.builder().setName(event).setParams(params).build();
    Analytics.getInstance().logEvent(analyticsEvent);
  }

  /**
   * Builds the wire form of the same data as buildRecordFeaturesJson, with filters as an array
   * instead of a list; a change to one should be matched in the other so both sinks carry the same
   * fields.
   */
  public static ServiceMessage buildRecordRequest(Draft2 draft) {
    FeatureInfo message = new FeatureInfo();
    message.beautyOn = RecordPrefs.getOpenBeauty();
    if (draft.mMusicInfo != null && draft.mMusicInfo.mMusic != null) {
      message.musicMeta =
          MusicUtils.toJson(draft.mMusicInfo.mMusic).toString();
    }

    if (!CollectionUtils.isEmpty(draft.mRecordFeatures)) {
      List<FilterInfo> messageFeatureFilters = new ArrayList<>();
      for (RecordFeature recordFeature : draft.mRecordFeatures) {
        if (!CollectionUtils.isEmpty(recordFeature.mFilters)) {
          for (Filter filter : recordFeature.mFilters) {
            FilterInfo filterMessage = new FilterInfo();
            filterMessage.id = StringUtils2.emptyIfNull(filter.mId);
            filterMessage.name = StringUtils2.emptyIfNull(filter.mName);
            filterMessage.index = FilterManager.getFilterIndex(filter);
            filterMessage.segmentIndex = recordFeature.mSegmentIndex;
            messageFeatureFilters.add(filterMessage);
          }
        }
      }
      if (messageFeatureFilters.size() > 0) {
        // Left unset when no filters were collected, as in the JSON payload.
        message.filters = messageFeatureFilters.toArray(new FilterInfo[messageFeatureFilters.size()]);
      }
    }
    ServiceMessage rootMessage = new ServiceMessage();
    rootMessage.featureInfo = message;

    return rootMessage;
  }

  /**
   * Unlike the content log, the encode type is kept as the raw string here, and mSegments is
   * always set, empty when the project has no segments.
   */
  public static String buildEncodeJson(Draft2 draft, String encodeType, long timeCost) {
    EncodePayload payload = new EncodePayload();
    payload.mEncodeType = encodeType;
    payload.mTimeCost = timeCost;

    List<EncodePayload.SegmentPayload> segments = new ArrayList<>();
    for (VideoSegment videoSegment : draft.mVideoProject.getSegments()) {
      EncodePayload.SegmentPayload segmentPayload = new EncodePayload.SegmentPayload();
      segmentPayload.mAvgFps = videoSegment.mAvgFps;
      segmentPayload.mMaxFps = videoSegment.mMaxFps;
      segmentPayload.mMinFps = videoSegment.mMinFps;
      segmentPayload.mWidth = videoSegment.mWidth;
      segmentPayload.mHeight = videoSegment.mHeight;
      segmentPayload.mDuration = videoSegment.mEndTime;
      segments.add(segmentPayload);
    }
    payload.mSegments = segments;

    return JsonUtils.GSON.toJson(payload);
  }

  /**
   * Sends one FpsInfo content log (mode 7, code5 3) and a VIDEO_REC_FPS event; encodeType must be
   * non-null because equals is called on it without a check.
   */
  public static void reportRecordFps(int type, int minFps, int maxFps, int average,
                                     int width, int height, boolean frontCamera, boolean beautyOn, String encodeType) {
    // Any negative rate or a width or height of zero or less drops the whole report; e.g. width 0
    // with valid rates sends nothing.
    if (minFps < 0 || maxFps < 0 || average < 0 || width <= 0 || height <= 0) {
      return;
    }
    FpsInfo messageFpsInfo = new FpsInfo();
    messageFpsInfo.type = type;
    messageFpsInfo.minFps = minFps;
    messageFpsInfo.maxFps = maxFps;
    messageFpsInfo.average = average;
    messageFpsInfo.beauty = beautyOn;
    // Front camera is sent as 1 and anything else as 2, while analytics uses the names FRONT and
    // BACKGROUND.
    messageFpsInfo.cameraType = frontCamera ? 1 : 2;
    messageFpsInfo.height = height;
    messageFpsInfo.width = width;
    messageFpsInfo.encodeType = encodeType.equals("hardware") ? 1 : 2;
    // Always false for every fps report sent from here.
    messageFpsInfo.enabled = false;

    ServiceMessage rootMessage = new ServiceMessage();
    rootMessage.fpsInfo = messageFpsInfo;

    ContentLogBuilder builder = LogBuilders.newContentBuilder();
    builder.setMode(7);
    builder.setCode5(3);
    builder.setExtra(rootMessage);
    builder.send();

    // A fresh builder is used, so the step is not part of the fps analytics params.
    EventParams2.ParamsBuilder paramsBuilder = EventParams2.builder();
    paramsBuilder.put("type", type);
    paramsBuilder.put("minFps", minFps);
    paramsBuilder.put("maxFps", maxFps);
    paramsBuilder.put("average", average);
    paramsBuilder.put("beauty", beautyOn);
    paramsBuilder.put("cameraType", frontCamera ? "FRONT" : "BACKGROUND");
    paramsBuilder.put("height", height);
    paramsBuilder.put("width", width);
    paramsBuilder.put("encodeType", encodeType);

    String params = paramsBuilder.getParams().toString();
    AnalyticsEvent event = AnalyticsEvent.builder().setName("VIDEO_REC_FPS").setParams(params).build();
    Analytics.getInstance().logEvent(event);
  }

  /**
   * Sends the raw status as the log level and its name from checkedStatus as the analytics
   * "status" param.
   */
  public static void reportStatus(int status, String action, String event) {
    ActionLogBuilder builder = LogBuilders.newActionBuilder();
    builder.setLabel2(buildCommonParamsJson());
    builder.setUnit(action);
    builder.setLevel(status);
    builder.send();

    EventParams2.ParamsBuilder paramsBuilder = buildCommonParams().copy();
    paramsBuilder.put("action", action);
    paramsBuilder.put("status", checkedStatus(status));
    String params = paramsBuilder.getParams().toString();
    AnalyticsEvent analyticsEvent = AnalyticsEvent.builder().setName(event).setParams(params).build();
    Analytics.getInstance().logEvent(analyticsEvent);
  }

  /**
   * The plainest report: the action is the log unit and the "action" param, and the event names
   * the analytics event.
   */
  public static void reportEvent(String action, String event) {
    ActionLogBuilder builder = LogBuilders.newActionBuilder();
    builder.setLabel2(buildCommonParamsJson());
    builder.setUnit(action);
    builder.send();

    EventParams2.ParamsBuilder paramsBuilder = buildCommonParams().copy();
    paramsBuilder.put("action", action);
    String params = paramsBuilder.getParams().toString();
    AnalyticsEvent analyticsEvent = AnalyticsEvent.builder().setName(event).setParams(params).build();
    Analytics.getInstance().logEvent(analyticsEvent);
  }

  /**
   * The string form of the common params is what every action log gets as its label2.
   */
  public static String buildCommonParamsJson() {
    return buildCommonParams().toString();
  }

  /**
   * A new builder is made on each call, so the result is either empty or holds the single step
   * key.
   */
  public static EventParams2 buildCommonParams() {
    EventParams2.ParamsBuilder paramsBuilder = EventParams2.builder();

    if (!TextUtils.isEmpty(step)) {
      paramsBuilder.put("step", step);
    }

    return paramsBuilder.getParams();
  }

  /**
   * Maps the recording action codes 1 to 8 to names for analytics; any other code, 0 or negatives
   * included, becomes UNKNOWN.
   */
  public static String recordActionName(int action) {
    String name;
    switch (action) {
      case 4:
        name = "START_RECORD";
        break;
      case 8:
        name = "FRAME_PROCESS";
        break;
      case 5:
        name = "PAUSE_RECORD";
        break;
      case 1:
        name = "STOP_RECORD";
        break;
      case 6:
        name = "OPEN_CAMERA";
        break;
      case 3:
        name = "CANCEL_RECORD";
        break;
      case 2:
        name = "FINISH_RECORD";
        break;
      case 7:
        name = "RECORDING";
        break;
      default:
        name = "UNKNOWN";
    }

    return name;
  }

  /**
   * E.g. 1 gives CHECKED, 2 gives UNCHECKED, and 0 or 3 give UNKNOWN.
   */
  public static String checkedStatus(int status) {
    String checkedStatus;
    switch (status) {
      case 1:
        checkedStatus = "CHECKED";
        break;
      case 2:
        checkedStatus = "UNCHECKED";
        break;
      default:
        checkedStatus = "UNKNOWN";
    }
    return checkedStatus;
  }

  /**
   * Gson shape of VIDEO_REC_FEATURES; the SerializedName values are the JSON keys, so renaming the
   * Java fields does not change the output.
   */
  private static class RecordFeaturesPayload {

    @SerializedName("beauty")
    public boolean mIsBeautyOn;
    @SerializedName("musicMeta")
    public String mMusicMeta;
    @SerializedName("filters")
    public List<FilterPayload> mFilters;

    /**
     * One entry per filter per record feature, with the feature's segment index.
     */
    public static class FilterPayload {
      @SerializedName("id")
      public String mId;
      @SerializedName("name")
      public String mName;
      @SerializedName("index")
      public int mIndex;
      @SerializedName("segmentIndex")
      public int mSegmentIndex;
    }
  }

  /**
   * Gson shape of FINISH_RECORDING's params, with one SegmentPayload per video segment.
   */
  private static class EncodePayload {

    @SerializedName("encodeType")
    public String mEncodeType;
    @SerializedName("timeCost")
    public long mTimeCost;
    @SerializedName("segments")
    public List<SegmentPayload> mSegments;

    /**
     * Mirrors the MediaInfo fields sent to the content log, with duration holding the segment's
     * end time.
     */
    private static class SegmentPayload {
      @SerializedName("avgFps")
      public float mAvgFps;
      @SerializedName("maxFps")
      public float mMaxFps;
      @SerializedName("minFps")
      public float mMinFps;
      @SerializedName("width")
      public float mWidth;
      @SerializedName("height")
      public float mHeight;
      @SerializedName("duration")
      public float mDuration;
    }
  }
}
