/*
 * Logs the MV export lifecycle: start, success, error and cancel. Each report method queues a task
 * on ThreadPools.IO_EXECUTOR that sends two records. One is a content log built with LogBuilders,
 * and the other is an analytics event named MAKE_VIDEO whose status equals the content log mode
 * used by that method. reportStart stores exportStartTime, and the other three subtract it to get
 * timeCost, so they assume reportStart ran earlier for the same export. Every record carries the
 * base parameters from buildBaseParams plus the file path and codec.
 */
package app.mv.export2;

import android.os.SystemClock;

import com.dalrario.util.DoubleTimeUnit;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.feed.report.EventParams2;
import app.log.event.ContentLogBuilder;
import app.log.event.LogBuilders;
import app.export.EncodeConfigs;
import app.net.api.JsonUtils;
import app.publish.pipeline.PublishUtils;
import app.util.ThreadPools;
import app.wire.message.ExportFileMessage;
import app.wire.message.RootMessage;
import app.proto.client.log.stat.wire.export.ExportTimingMessage;
import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;

import java.io.File;

public final class MvExportReporter {
    /**
     * The elapsedRealtime() value at the latest export start. It is written by reportStart's task
     * and read by the other report tasks, and each new start overwrites it. While still 0,
     * timeCost equals the time since boot.
     */
    public static long exportStartTime;

    /**
     * Base fields shared by both records: source "mv", media type "video" and the project's asset
     * infos as JSON. Callers copy() the result before adding keys, so each record gets its own
     * builder.
     */
    public static EventParams2 buildBaseParams(EditorSdk2.VideoEditorProject videoEditorProject) {
        EventParams2.ParamsBuilder builder = EventParams2.builder();
        builder.put("source", "mv");
        builder.put("media_type", "video");
        builder.put("assetInfos", PublishUtils.assetInfosJson(videoEditorProject));
        return builder.getParams();
    }

    public static void reportCancel(final String filePath, final String sessionId, final EditorSdk2.VideoEditorProject project) {
        ThreadPools.IO_EXECUTOR.submit(new Runnable() {
            public void run() {
                RootMessage root = new RootMessage();
                ExportFileMessage extFileContext = new ExportFileMessage();
                extFileContext.filePath = filePath;
                // The codec is 1 when the encode config enables H.265 and 2 otherwise; the
                // analytics event states the same choice as "HEVC" or "H264".
                extFileContext.codec = EncodeConfigs.getEncodeConfig().mUse265Encode ? 1 : 2;
                root.field9 = extFileContext;
                // Measured when this task runs; the same timeCost goes into both the content log
                // payload and the event parameters.
                long timeCost = SystemClock.elapsedRealtime() - MvExportReporter.exportStartTime;
                ExportTimingMessage timing = new ExportTimingMessage();
                timing.timeCost = timeCost;
                ContentLogBuilder refer = LogBuilders.newContentBuilder();
                // Mode 9 pairs with analytics status 9 below; reportStart, reportSuccess and
                // reportError use the pairs 1, 7 and 8.
                refer.setMode(9);
                refer.setCode5(308);
                refer.setLabel4(sessionId);
                refer.setPayload(timing);
                refer.setExtra(root);
                // The base parameters also travel as the content log's remark, in string form.
                refer.setRemark(MvExportReporter.buildBaseParams(project).toString());
                refer.send();
                EventParams2.ParamsBuilder builder = MvExportReporter.buildBaseParams(project).copy();
                builder.put("filePath", filePath);
                builder.put("codec", EncodeConfigs.getEncodeConfig().mUse265Encode ? "HEVC" : "H264");
                builder.put("timeCost", Long.valueOf(timeCost));
                String eventParams = builder.getParams().toString();
                AnalyticsEvent.Builder eventBuilder = AnalyticsEvent.builder();
                eventBuilder.setName("MAKE_VIDEO");
                eventBuilder.setStatus(9);
                eventBuilder.setSessionId(sessionId);
                eventBuilder.setParams(eventParams);
                Analytics.getInstance().logEvent(eventBuilder.build());
            }
        });
    }

    public static void reportSuccess(final String filePath, final String sessionId, final EditorSdk2.VideoEditorProject project) {
        ThreadPools.IO_EXECUTOR.submit(new Runnable() {
            public void run() {
                File file = new File(filePath);
                // Size in bytes of whatever is at filePath when the task runs; it is kept as a
                // float for the bitrate math and cast to long for the message.
                float fileSize = (float) file.length();
                // The project's computed duration is in seconds as a double; it is converted to
                // whole milliseconds for the duration fields.
                long duration = (long) DoubleTimeUnit.SECONDS.toMillis(EditorSdk2Utils.getComputedDuration(project));
                // Bitrate in kbit/s is bytes × 8 / 1024 divided by seconds: 2,560,000 bytes over
                // 10 s gives 20,000 kbit and 2,000 kbit/s. A zero duration gives an infinite or
                // NaN value through floating-point division.
                double kilobits = (((float) 8) * fileSize) / 1024.0f;
                double computedDuration = EditorSdk2Utils.getComputedDuration(project);
                float bitrate = (float) (kilobits / computedDuration);
                RootMessage root = new RootMessage();
                ExportFileMessage extFileContext = new ExportFileMessage();
                extFileContext.filePath = filePath;
                extFileContext.codec = EncodeConfigs.getEncodeConfig().mUse265Encode ? 1 : 2;
                extFileContext.bitrate = bitrate;
                extFileContext.durationMs = duration;
                extFileContext.fileSize = (long) fileSize;
                // Width and height come from the project's computed size, not from the encoded
                // file.
                extFileContext.width = EditorSdk2Utils.getComputedWidth(project);
                extFileContext.height = EditorSdk2Utils.getComputedHeight(project);
                root.field9 = extFileContext;
                long timeCost = SystemClock.elapsedRealtime() - MvExportReporter.exportStartTime;
                ExportTimingMessage timing = new ExportTimingMessage();
                timing.timeCost = timeCost;
                ContentLogBuilder refer = LogBuilders.newContentBuilder();
                refer.setMode(7);
                refer.setCode5(308);
                refer.setLabel4(sessionId);
                refer.setPayload(timing);
                refer.setExtra(root);
                refer.setRemark(MvExportReporter.buildBaseParams(project).toString());
                refer.send();
                EventParams2.ParamsBuilder builder = MvExportReporter.buildBaseParams(project).copy();
                builder.put("filePath", filePath);
                builder.put("codec", EncodeConfigs.getEncodeConfig().mUse265Encode ? "HEVC" : "H264");
                builder.put("bitrate", Float.valueOf(bitrate));
                builder.put("duration", Long.valueOf(duration));
                builder.put("fileSize", Float.valueOf(fileSize));
                builder.put("videoWidth", Integer.valueOf(extFileContext.width));
                builder.put("videoHeight", Integer.valueOf(extFileContext.height));
                builder.put("timeCost", Long.valueOf(timeCost));
                String eventParams = builder.getParams().toString();
                AnalyticsEvent.Builder eventBuilder = AnalyticsEvent.builder();
                eventBuilder.setName("MAKE_VIDEO");
                eventBuilder.setStatus(7);
                eventBuilder.setSessionId(sessionId);
                eventBuilder.setParams(eventParams);
                Analytics.getInstance().logEvent(eventBuilder.build());
            }
        });
    }

    public static void reportStart(final String filePath, final String sessionId, final EditorSdk2.VideoEditorProject project) {
        ThreadPools.IO_EXECUTOR.submit(new Runnable() {
            public void run() {
                // The start time is taken when this task runs on the executor, and later reports
                // measure on the same executor.
                MvExportReporter.exportStartTime = SystemClock.elapsedRealtime();
                RootMessage root = new RootMessage();
                ExportFileMessage extFileContext = new ExportFileMessage();
                extFileContext.filePath = filePath;
                extFileContext.codec = EncodeConfigs.getEncodeConfig().mUse265Encode ? 1 : 2;
                root.field9 = extFileContext;
                ContentLogBuilder refer = LogBuilders.newContentBuilder();
                refer.setMode(1);
                refer.setCode5(308);
                refer.setLabel4(sessionId);
                // No timing payload is attached here, since nothing has elapsed yet; only the file
                // context goes out.
                refer.setExtra(root);
                refer.setRemark(MvExportReporter.buildBaseParams(project).toString());
                refer.send();
                EventParams2.ParamsBuilder builder = MvExportReporter.buildBaseParams(project).copy();
                builder.put("filePath", filePath);
                builder.put("codec", EncodeConfigs.getEncodeConfig().mUse265Encode ? "HEVC" : "H264");
                String eventParams = builder.getParams().toString();
                AnalyticsEvent.Builder eventBuilder = AnalyticsEvent.builder();
                eventBuilder.setName("MAKE_VIDEO");
                eventBuilder.setStatus(1);
                eventBuilder.setSessionId(sessionId);
                eventBuilder.setParams(eventParams);
                Analytics.getInstance().logEvent(eventBuilder.build());
            }
        });
    }

    public static void reportError(final String filePath, final String sessionId, final EditorSdk2.VideoEditorProject project, final Throwable throwable) {
        ThreadPools.IO_EXECUTOR.submit(new Runnable() {
            public void run() {
                RootMessage root = new RootMessage();
                ExportFileMessage extFileContext = new ExportFileMessage();
                extFileContext.filePath = filePath;
                extFileContext.codec = EncodeConfigs.getEncodeConfig().mUse265Encode ? 1 : 2;
                root.field9 = extFileContext;
                long timeCost = SystemClock.elapsedRealtime() - MvExportReporter.exportStartTime;
                ExportTimingMessage timing = new ExportTimingMessage();
                // getMessage() may be null; it is passed unchanged into both timing.message and
                // the event's message parameter.
                timing.message = throwable.getMessage();
                timing.timeCost = timeCost;
                ContentLogBuilder refer = LogBuilders.newContentBuilder();
                refer.setMode(8);
                refer.setCode5(308);
                refer.setLabel4(sessionId);
                refer.setPayload(timing);
                refer.setExtra(root);
                refer.setRemark(MvExportReporter.buildBaseParams(project).toString());
                refer.send();
                EventParams2.ParamsBuilder builder = MvExportReporter.buildBaseParams(project).copy();
                builder.put("filePath", filePath);
                builder.put("codec", EncodeConfigs.getEncodeConfig().mUse265Encode ? "HEVC" : "H264");
                builder.put("timeCost", Long.valueOf(timeCost));
                builder.put("message", throwable.getMessage());
                String eventParams = builder.getParams().toString();
                AnalyticsEvent.Builder eventBuilder = AnalyticsEvent.builder();
                eventBuilder.setName("MAKE_VIDEO");
                eventBuilder.setStatus(8);
                eventBuilder.setSessionId(sessionId);
                eventBuilder.setParams(eventParams);
                Analytics.getInstance().logEvent(eventBuilder.build());
            }
        });
    }
}
