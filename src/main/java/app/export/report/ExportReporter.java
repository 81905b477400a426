/*
 * Reports each stage of a video export (start, done, error, and a "move" task) twice: once as a
 * content log record and once as a MAKE_VIDEO analytics event. Every report runs as a task on the
 * IO executor, so callers return at once and the log and event are built off the calling thread.
 * Timing is shared through the static startTime: reportExportStart's task stamps it, and the
 * error, done and move reports measure timeCost from that stamp. Each report starts from the base
 * parameters of buildParams and adds per-stage keys such as file path, codec and, for done, size,
 * bitrate and resolution.
 */
package app.export.report;

import android.os.SystemClock;

import com.dalrario.util.DoubleTimeUnit;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;
import app.net.api.JsonUtils;
import app.feed.report.EventParams2;
import app.log.event.ContentLogBuilder;
import app.log.event.LogBuilders;
import app.publish.pipeline.PublishUtils;
import app.export.EncodeConfigs;
import app.util.ThreadPools;
import app.wire.message.ExportFileMessage;
import app.wire.message.RootMessage;
import app.proto.client.log.stat.wire.export.ExportTimingMessage;

import java.io.File;

public final class ExportReporter {
    /**
     * Set only inside reportExportStart's executor task; until that task has run it stays 0, so a
     * timeCost computed before then equals the whole elapsedRealtime since boot.
     */
    public static long startTime;

    /**
     * Base parameters shared by every report; each call serializes the project's asset infos to
     * JSON again, so each report method pays for it twice (once for the remark, once for the
     * analytics params).
     */
    public static EventParams2 buildParams(EditorSdk2.VideoEditorProject project) {
        EventParams2.ParamsBuilder builder = EventParams2.builder();
        builder.put("source", "move");
        builder.put("media_type", "image");
        builder.put("assetInfos", JsonUtils.GSON.toJson(PublishUtils.assetInfosJson(project)));

        return builder.getParams();
    }

    /**
     * The log mode and the event status are both 9 here, so the two records for one stage can be
     * matched by that value plus taskId as label and session id.
     */
    public static void reportMoveTask(String filePath, String taskId, EditorSdk2.VideoEditorProject project) {
        ThreadPools.IO_EXECUTOR.submit(() -> {
            RootMessage message = new RootMessage();
            ExportFileMessage exportFileMessage = new ExportFileMessage();
            exportFileMessage.filePath = filePath;
            // 1: HEVC, 2: H264
            exportFileMessage.codec = EncodeConfigs.getEncodeConfig().mUse265Encode ? 1 : 2;
            message.field9 = exportFileMessage;

            // timing
            long timeCost = SystemClock.elapsedRealtime() - startTime;
            // Payload carries only the elapsed time since the last export start was stamped.
            ExportTimingMessage exportTimingMessage = new ExportTimingMessage();
            exportTimingMessage.timeCost = timeCost;

            ContentLogBuilder builder = LogBuilders.newContentBuilder();
            builder.setMode(9);
            builder.setCode5(308);
            builder.setLabel4(taskId);
            builder.setPayload(exportTimingMessage);
            builder.setExtra(message);
            builder.setRemark(buildParams(project).toString());
            builder.send();

            // analytics event
            EventParams2.ParamsBuilder paramsBuilder = buildParams(project).copy();
            paramsBuilder.put("filePath", filePath);
            paramsBuilder.put("codec", EncodeConfigs.getEncodeConfig().mUse265Encode ? "HEVC" : "H264");
            paramsBuilder.put("timeCost", timeCost);
            String params = paramsBuilder.getParams().toString();

            AnalyticsEvent.Builder eventBuilder = AnalyticsEvent.builder();
            eventBuilder.setName("MAKE_VIDEO");
            eventBuilder.setStatus(9);
            eventBuilder.setSessionId(taskId);
            eventBuilder.setParams(params);
            AnalyticsEvent event = eventBuilder.build();

            Analytics.getInstance().logEvent(event);
        });
    }

    /**
     * Same shape as reportMoveTask with mode and status 8, plus the throwable's message in both
     * the timing payload and the analytics params.
     */
    public static void reportExportError(String filePath, String taskId, EditorSdk2.VideoEditorProject project, Throwable throwable) {
        ThreadPools.IO_EXECUTOR.submit(() -> {
            RootMessage message = new RootMessage();
            ExportFileMessage exportFileMessage = new ExportFileMessage();
            exportFileMessage.filePath = filePath;
            exportFileMessage.codec = EncodeConfigs.getEncodeConfig().mUse265Encode ? 1 : 2;
            message.field9 = exportFileMessage;

            // timing
            long timeCost = SystemClock.elapsedRealtime() - startTime;
            ExportTimingMessage exportTimingMessage = new ExportTimingMessage();
            // Read inside the task, so the throwable is used on the executor thread after this
            // method has returned.
            exportTimingMessage.message = throwable.getMessage();
            exportTimingMessage.timeCost = timeCost;

            ContentLogBuilder builder = LogBuilders.newContentBuilder();
            builder.setMode(8);
            builder.setCode5(308);
            builder.setLabel4(taskId);
            builder.setPayload(exportTimingMessage);
            builder.setExtra(message);
            builder.setRemark(buildParams(project).toString());
            builder.send();

            // analytics event
            EventParams2.ParamsBuilder paramsBuilder = buildParams(project).copy();
            paramsBuilder.put("filePath", filePath);
            paramsBuilder.put("codec", EncodeConfigs.getEncodeConfig().mUse265Encode ? "HEVC" : "H264");
            paramsBuilder.put("timeCost", timeCost);
            paramsBuilder.put("message", throwable.getMessage());
            String params = paramsBuilder.getParams().toString();

            AnalyticsEvent.Builder eventBuilder = AnalyticsEvent.builder();
            eventBuilder.setName("MAKE_VIDEO");
            eventBuilder.setStatus(8);
            eventBuilder.setSessionId(taskId);
            eventBuilder.setParams(params);
            AnalyticsEvent event = eventBuilder.build();

            Analytics.getInstance().logEvent(event);
        });
    }

    /**
     * Uses mode and status 1 and sends no timing payload, since this report is what defines the
     * starting point for later timeCost values.
     */
    public static void reportExportStart(String filePath, String taskId, EditorSdk2.VideoEditorProject project) {
        ThreadPools.IO_EXECUTOR.submit(() -> {
            // Stamped when the task runs rather than when the method is called, so any delay in
            // the executor queue is left out of later timeCost values.
            startTime = SystemClock.elapsedRealtime();

            RootMessage message = new RootMessage();
            ExportFileMessage exportFileMessage = new ExportFileMessage();
            exportFileMessage.filePath = filePath;
            exportFileMessage.codec = EncodeConfigs.getEncodeConfig().mUse265Encode ? 1 : 2;
            message.field9 = exportFileMessage;

            ContentLogBuilder builder = LogBuilders.newContentBuilder();
            builder.setMode(1);
            builder.setCode5(308);
            builder.setLabel4(taskId);
            builder.setExtra(message);
            builder.setRemark(buildParams(project).toString());
            builder.send();

            // analytics event
            EventParams2.ParamsBuilder paramsBuilder = buildParams(project).copy();
            paramsBuilder.put("filePath", filePath);
            paramsBuilder.put("codec", EncodeConfigs.getEncodeConfig().mUse265Encode ? "HEVC" : "H264");
            String params = paramsBuilder.getParams().toString();

            AnalyticsEvent.Builder eventBuilder = AnalyticsEvent.builder();
            eventBuilder.setName("MAKE_VIDEO");
            eventBuilder.setStatus(1);
            eventBuilder.setSessionId(taskId);
            eventBuilder.setParams(params);
            AnalyticsEvent event = eventBuilder.build();

            Analytics.getInstance().logEvent(event);
        });
    }

    /**
     * Mode and status 7; the only report that reads the output file and the project's computed
     * size and duration.
     */
    public static void reportExportDone(String filePath, String taskId, EditorSdk2.VideoEditorProject project) {
        ThreadPools.IO_EXECUTOR.submit(() -> {
            // File.length returns 0 for a missing file, so a missing output is reported with size
            // 0 and bitrate 0 rather than failing.
            float fileSize = (float) new File(filePath).length();
            // The computed duration is in seconds; for example 10.0 s becomes 10000 ms.
            long duration = (long) DoubleTimeUnit.SECONDS.toMillis(EditorSdk2Utils.getComputedDuration(project));
            // Bytes times 8 gives bits, divided by 1024 gives kilobits, divided by seconds gives
            // kbit/s: a 2,048,000-byte file lasting 10 s gives 16,384,000 / 1024 / 10 = 1600.
            float bitRate = (float) (fileSize * 8 / 1024 / EditorSdk2Utils.getComputedDuration(project));

            RootMessage message = new RootMessage();
            ExportFileMessage exportFileMessage = new ExportFileMessage();
            exportFileMessage.filePath = filePath;
            exportFileMessage.codec = EncodeConfigs.getEncodeConfig().mUse265Encode ? 1 : 2;
            exportFileMessage.bitrate = bitRate;
            exportFileMessage.durationMs = duration;
            exportFileMessage.fileSize = (long) fileSize;
            exportFileMessage.width = EditorSdk2Utils.getComputedWidth(project);
            exportFileMessage.height = EditorSdk2Utils.getComputedHeight(project);
            message.field9 = exportFileMessage;

            // timing
            long timeCost = SystemClock.elapsedRealtime() - startTime;
            ExportTimingMessage exportTimingMessage = new ExportTimingMessage();
            exportTimingMessage.timeCost = timeCost;

            ContentLogBuilder builder = LogBuilders.newContentBuilder();
            builder.setMode(7);
            builder.setCode5(308);
            builder.setLabel4(taskId);
            builder.setPayload(exportTimingMessage);
            builder.setExtra(message);
            builder.setRemark(buildParams(project).toString());
            builder.send();

            // analytics event
            EventParams2.ParamsBuilder paramsBuilder = buildParams(project).copy();
            paramsBuilder.put("filePath", filePath);
            paramsBuilder.put("codec", EncodeConfigs.getEncodeConfig().mUse265Encode ? "HEVC" : "H264");
            paramsBuilder.put("bitrate", bitRate);
            paramsBuilder.put("duration", duration);
            paramsBuilder.put("fileSize", fileSize);
            paramsBuilder.put("videoWidth", exportFileMessage.width);
            paramsBuilder.put("videoHeight", exportFileMessage.height);
            paramsBuilder.put("timeCost", timeCost);
            String params = paramsBuilder.getParams().toString();

            AnalyticsEvent.Builder eventBuilder = AnalyticsEvent.builder();
            eventBuilder.setName("MAKE_VIDEO");
            eventBuilder.setStatus(7);
            eventBuilder.setSessionId(taskId);
            eventBuilder.setParams(params);
            AnalyticsEvent event = eventBuilder.build();

            Analytics.getInstance().logEvent(event);
        });
    }
}
