/*
 * Sends trim-screen telemetry, and each path writes both a log through LogBuilders and an
 * Analytics event. reportNextClick logs the CLICK_NEXT label synchronously. reportTrimPreview and
 * reportTrimResult build their wire messages inside an Observable on the async scheduler and pass
 * errors to ErrorReporter. The preview path waits 1.5 s before reading the player's project and
 * FPS stats, falling back to computeFrameRate when there are no stats. The result path packs
 * source and output size and duration into a TrimSpec and repeats them as GSON-serialized
 * TrimResult JSON.
 */
package clip.trim.report;

import android.annotation.SuppressLint;
import android.util.Pair;

import com.google.gson.annotations.SerializedName;
import com.dalrario.util.DoubleTimeUnit;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.PreviewPlayer;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.activity.pagestats.ErrorReporter;
import app.edit.session.EditSessionState;
import app.net.api.JsonUtils;
import app.feed.report.EventParams2;
import app.feed.report.LogManager;
import app.log.event.ActionLogBuilder;
import app.log.event.ContentLogBuilder;
import app.log.event.LogBuilders;
import app.network2.SchedulerPools;
import app.util.CollectionUtils;
import sdk.report.base.ReportBuilderBase;
import app.wire.message.ClipStatsHolder;
import app.wire.message.MediaInfo;
import app.wire.message.RootMessage;
import app.wire.message.TrimSpec;
import app.log.proto.ClickEvent;
import app.proto.client.log.stat.wire.export.ExportTimingMessage;
import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import io.reactivex.internal.functions.Functions;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public final class TrimReporter {
  public static void reportNextClick() {
    ReportBuilderBase builder = LogBuilders.newActionBuilder();
    builder.setLabel("CLICK_NEXT");
    ((ActionLogBuilder) builder).send();
    Analytics.getInstance().logEvent("CLICK_NEXT");
  }

  /**
   * The Disposable from subscribe is not kept, so the report cannot be cancelled once started.
   */
  @SuppressLint("CheckResult")
  public static void reportTrimPreview(final PreviewPlayer previewPlayer, final long timeCost) {
    Observable.fromCallable(new Callable<Pair<RootMessage, ExportTimingMessage>>() {
      @Override
      public Pair<RootMessage, ExportTimingMessage> call() {
        // Only the time cost is known at call time, and media info is attached to the RootMessage
        // after the delay.
        ExportTimingMessage timingMessage = new ExportTimingMessage();
        timingMessage.timeCost = timeCost;
        return new Pair<>(new RootMessage(), timingMessage);
      }
    }).delay(1_500, TimeUnit.MILLISECONDS)
        .doOnNext(new Consumer<Pair<RootMessage, ExportTimingMessage>>() {
          @Override
          public void accept(Pair<RootMessage, ExportTimingMessage> messagePair) {
            EditorSdk2.VideoEditorProject project = previewPlayer.mProject;
            // With no project on the player, no media info is attached.
            if (project == null) return;

            MediaInfo mediaInfo = new MediaInfo();
            EditorSdk2.PerfEntry perfEntry = previewPlayer.getFpsStats();
            // Converts the duration from seconds to milliseconds, truncated to long.
            mediaInfo.duration = (long) DoubleTimeUnit.SECONDS.toMillis(EditorSdk2Utils.getComputedDuration(project));
            mediaInfo.width = EditorSdk2Utils.getComputedWidth(project);
            mediaInfo.height = EditorSdk2Utils.getComputedHeight(project);
            // Without FPS stats, avgFps falls back to the project's declared frame rate, which may
            // be -1 or 0, and max and min report 0.
            mediaInfo.avgFps = (float) (perfEntry != null ? perfEntry.average : computeFrameRate(project));
            mediaInfo.maxFps = (float) (perfEntry != null ? perfEntry.maxValue : 0d);
            mediaInfo.minFps = (float) (perfEntry != null ? perfEntry.minValue : 0d);

            ClipStatsHolder clipStatsHolder = new ClipStatsHolder();
            clipStatsHolder.mediaInfo = mediaInfo;

            // The holder travels inside the pair's RootMessage, so the subscriber can read it.
            messagePair.first.field62 = clipStatsHolder;
          }
        }).subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
        .subscribe(new Consumer<Pair<RootMessage, ExportTimingMessage>>() {
          @Override
          public void accept(Pair<RootMessage, ExportTimingMessage> messagePair) {
            // The content log carries the RootMessage as extra and the timing message as payload.
            ContentLogBuilder builder = LogBuilders.newContentBuilder();
            builder.setCode5(415);
            builder.setMode(7);
            builder.setExtra(messagePair.first);
            builder.setPayload(messagePair.second);
            builder.send();

            MediaInfo mediaInfo = messagePair.first.field62.mediaInfo;
            EventParams2.ParamsBuilder params = EventParams2.builder();
            params.put("timeCost", messagePair.second.timeCost);
            params.put("duration", mediaInfo.duration);
            params.put("width", mediaInfo.width);
            params.put("height", mediaInfo.height);
            params.put("avgFps", mediaInfo.avgFps);
            params.put("maxFps", mediaInfo.maxFps);
            params.put("minFps", mediaInfo.minFps);
            // Analytics receives the same values as the string form of the parameter map.
            String payload = params.getParams().toString();
            Analytics analytics = Analytics.getInstance();
            AnalyticsEvent.Builder event = AnalyticsEvent.builder();
            event.setName("VIDEO_TRIM_SHOW");
            event.setParams(payload);
            analytics.logEvent(event.build());
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            ErrorReporter.reportError(throwable);
          }
        });
  }

  /**
   * Reads the average frame rate of the first track asset's probed video stream. It returns 0 for
   * a null project, and -1 when the asset, probe data or stream is missing, the stream index is
   * out of range, or the rational has a non-positive part. Otherwise it returns num/den, so
   * 30000/1001 gives about 29.97.
   */
  public static double computeFrameRate(EditorSdk2.VideoEditorProject project) {
    if (project == null) return 0d;
    EditorSdk2.TrackAsset asset = project != null && !CollectionUtils.isEmpty((Object) project.trackAssets)
        ? project.trackAssets[0] : null;

    EditorSdk2.ProbedStream[] probedStreams = null;
    if (asset != null && asset.probedAssetFile != null) {
      probedStreams = asset.probedAssetFile.streams;
    }

    int videoStreamIndex = -1;
    if (asset != null && asset.probedAssetFile != null) {
      videoStreamIndex = asset.probedAssetFile.videoStreamIndex;
    }

    EditorSdk2.ProbedStream videoStream = probedStreams != null
        && videoStreamIndex >= 0 && videoStreamIndex < probedStreams.length ?
        probedStreams[videoStreamIndex] : null;

    EditorSdk2.Rational avgFrameRate = videoStream != null ? videoStream.avgFrameRate : null;
    if (avgFrameRate == null || avgFrameRate.den <= 0 || avgFrameRate.num <= 0) {
      return -1d;
    }

    return ((double) avgFrameRate.num / (double) avgFrameRate.den);
  }

  /**
   * Runs once per trim outcome, and like the preview report it drops the Disposable.
   */
  @SuppressLint("CheckResult")
  public static void reportTrimResult(final int mode, final EditSessionState editSessionState,
                                      final int targetWidth, final int targetHeight,
                                      final long timeCost, final String errMsg) {
    Observable.fromCallable(new Callable<Boolean>() {
      @Override
      public Boolean call() {
        int width, height, duration;
        EditorSdk2.VideoEditorProject project = editSessionState.editorProject;
        width = EditorSdk2Utils.getComputedWidth(project);
        height = EditorSdk2Utils.getComputedHeight(project);
        // Truncated to int milliseconds.
        duration = (int) DoubleTimeUnit.SECONDS.toMillis(EditorSdk2Utils.getComputedDuration(project));

        RootMessage message = new RootMessage();

        TrimSpec trimSpec = new TrimSpec();
        // Marked as clipped whenever the clip result's duration differs from the full project
        // duration, for example 8000 against 10000.
        trimSpec.isClipped = duration != editSessionState.clipResult.getDuration();
        trimSpec.isFailed = false;

        MediaInfo inputInfo = new MediaInfo();
        inputInfo.width = width;
        inputInfo.height = height;
        inputInfo.duration = duration;
        trimSpec.originInfo = inputInfo;

        MediaInfo outputInfo = new MediaInfo();
        // A target dimension of 0 means the output keeps the source dimension.
        outputInfo.width = targetWidth == 0 ? width : targetWidth;
        outputInfo.height = targetHeight == 0 ? height : targetHeight;
        outputInfo.duration = (long) editSessionState.clipResult.getDuration();
        trimSpec.trimmedInfo = outputInfo;

        message.field65 = trimSpec;

        ExportTimingMessage timingMessage = new ExportTimingMessage();
        // Mode 7 maps to code 0 and any other mode to -1, and the mode itself is also passed to
        // the builder.
        if (mode == 7) {
          timingMessage.code = 0;
        } else {
          timingMessage.code = -1;
        }
        timingMessage.timeCost = timeCost;
        timingMessage.message = errMsg;
        timingMessage.type = 3;

        // Copies the primary config field by field into a new ClickEvent, so the builder holds its
        // own object. Null text fields stay null, others are rebuilt through string concatenation,
        // and a null config gives a null copy.
        ClickEvent params = LogManager.getInstance().getPrimaryConfig();
        ClickEvent copy;
        if (params != null) {
          copy = new ClickEvent();
          copy.value = params.value == null ? null : "" + params.value;
          copy.name = params.name == null ? null : "" + params.name;
          copy.type = params.type;
          copy.action = params.action;
          copy.params = params.params == null ? null : "" + params.params;
        } else {
          copy = null;
        }

        ContentLogBuilder builder = LogBuilders.newContentBuilder();
        builder.setMode(mode);
        builder.setCode5(438);
        builder.setExtra(message);
        builder.setPayload(timingMessage);
        builder.setConfig(copy);
        builder.send();

        // TrimResult repeats the timing and TrimSpec values, so Analytics gets them as JSON keyed
        // by the SerializedName names.
        TrimReporter.TrimResult trimResult = new TrimReporter.TrimResult();
        trimResult.mCode = timingMessage.code;
        trimResult.mMessage = timingMessage.message;
        trimResult.mTimeCost = timingMessage.timeCost;
        trimResult.mIsTrimmed = trimSpec.isClipped;
        trimResult.mOriginVideoInfo = new TrimReporter.VideoInfo();
        trimResult.mOriginVideoInfo.mWidth = inputInfo.width;
        trimResult.mOriginVideoInfo.mHeight = inputInfo.height;
        trimResult.mOriginVideoInfo.mDuration = inputInfo.duration;
        trimResult.mTrimmedVideoInfo = new TrimReporter.VideoInfo();
        trimResult.mTrimmedVideoInfo.mWidth = outputInfo.width;
        trimResult.mTrimmedVideoInfo.mHeight = outputInfo.height;
        trimResult.mTrimmedVideoInfo.mDuration = outputInfo.duration;
        Analytics analytics = Analytics.getInstance();
        AnalyticsEvent.Builder event = AnalyticsEvent.builder();
        event.setName("VIDEO_TRIM_RESULT");
        event.setParams(JsonUtils.GSON.toJson(trimResult));
        analytics.logEvent(event.build());
        // The empty consumer ignores the emitted value, so only errors are handled.
        return true;
      }
    }).subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
        .subscribe(Functions.emptyConsumer(), new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            ErrorReporter.reportError(throwable);
          }
        });
  }

  /**
   * JSON shape for one video's size and duration inside TrimResult.
   */
  private static final class VideoInfo {
    @SerializedName("width")
    public int mWidth;
    @SerializedName("height")
    public int mHeight;
    @SerializedName("duration")
    public long mDuration;
  }

  /**
   * GSON payload for VIDEO_TRIM_RESULT, in which is_clipped mirrors TrimSpec.isClipped.
   */
  private static final class TrimResult {
    @SerializedName("code")
    public int mCode;
    @SerializedName("message")
    public String mMessage;
    @SerializedName("is_clipped")
    public boolean mIsTrimmed;
    @SerializedName("time_cost")
    public long mTimeCost;
    @SerializedName("origin")
    public VideoInfo mOriginVideoInfo;
    @SerializedName("trimmed")
    public VideoInfo mTrimmedVideoInfo;
  }
}
