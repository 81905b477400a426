/*
 * Turns publish-pipeline callbacks into export log records and MAKE_VIDEO analytics events.
 * onPrepare, onEncodeSuccess, onUploadProgress and onDelete each build a content log and an
 * analytics event on the shared IO executor. Within each of these callbacks the log mode and the
 * event status carry the same number. The other callbacks forward to PublishCallbackDefaults with
 * this reporter. Start times that onPrepare records, keyed by task id, are what the later reports
 * measure timeCost from.
 */
package app.export;

import android.os.SystemClock;

import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;
import app.feed.report.EventParams2;
import app.log.event.ContentLogBuilder;
import app.log.event.LogBuilders;
import app.publish.pipeline.PublishCallbackDefaults;
import app.publish.pipeline.PublishManager;
import app.publish.pipeline.PublishTask;
import app.publish.pipeline.PublishUtils;
import app.util.StringUtils2;
import app.util.ThreadPools;
import app.wire.message.ExportFileMessage;
import app.wire.message.RootMessage;
import app.proto.client.log.stat.wire.export.ExportTimingMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ExportEventReporter implements PublishManager.PublishCallback {
    /**
     * Written on the callback thread and read from IO executor tasks, so it is a concurrent map.
     */
    public final Map<Long, Long> startTimes = new ConcurrentHashMap<>();

    @Override
    public void onPrepare(PublishTask publishTask) {
        // The time is taken when onPrepare is called, before the reporting task is submitted.
        startTimes.put(publishTask.taskId, SystemClock.elapsedRealtime());
        ThreadPools.IO_EXECUTOR.submit(() -> {

            RootMessage message = new RootMessage();
            ExportFileMessage fileMessage = new ExportFileMessage();
            fileMessage.filePath = publishTask.transcodeStage.request.sourceTitle;
            // The codec field and the codec parameter both come from the encode config as it
            // stands when this task runs, not when the callback fired. They are 1 and HEVC when
            // mUse265Encode is set, and 2 and H264 otherwise.
            fileMessage.codec = EncodeConfigs.getEncodeConfig().mUse265Encode ? 1 : 2;
            message.field9 = fileMessage;

            ContentLogBuilder log = LogBuilders.newContentBuilder();
            // Mode 1 and event status 1 mark the prepare report, which has no timing payload
            // because timing starts here. Code 308 and the task key as label are shared by all
            // four reports.
            log.setMode(1);
            log.setCode5(308);
            log.setLabel4(publishTask.taskKey);
            log.setPolicy(message);
            log.setRemark(PublishUtils.toJson(publishTask, true));
            log.send();

            EventParams2.ParamsBuilder params = PublishUtils.buildReport(publishTask, true).copy();
            params.put("filePath", publishTask.transcodeStage.request.sourceTitle);
            String codec = EncodeConfigs.getEncodeConfig().mUse265Encode ? "HEVC" : "H264";
            params.put("codec", codec);

            String paramString = params.getParams().toString();
            AnalyticsEvent.Builder eventBuilder = AnalyticsEvent.builder();
            eventBuilder.setStatus(1);
            eventBuilder.setName("MAKE_VIDEO");
            eventBuilder.setSessionId(publishTask.taskKey);
            eventBuilder.setParams(paramString);
            AnalyticsEvent event = eventBuilder.build();
            Analytics.getInstance().logEvent(event);
        });
    }

    @Override
    public void onEncodeSuccess(PublishTask publishTask) {
        ThreadPools.IO_EXECUTOR.submit(() -> {
            RootMessage message = new RootMessage();
            ExportFileMessage fileMessage = new ExportFileMessage();
            fileMessage.filePath = publishTask.transcodeStage.request.sourceTitle;
            fileMessage.codec = EncodeConfigs.getEncodeConfig().mUse265Encode ? 1 : 2;
            message.field9 = fileMessage;

            ExportTimingMessage timingMessage = new ExportTimingMessage();
            // A task that reaches this callback with an error is still reported under mode 8, with
            // the error message in both the timing payload and the message parameter.
            if (publishTask.error != null) {
                timingMessage.message = StringUtils2.emptyIfNull(publishTask.error.getMessage());
            }
            // If onPrepare never ran for this task, timeCost keeps the message's default value.
            setTimeCost(timingMessage, publishTask);

            ContentLogBuilder log = LogBuilders.newContentBuilder();
            // Mode 8 and status 8 here, with the timing payload on the log and the same timeCost
            // in the event params.
            log.setMode(8);
            log.setCode5(308);
            log.setLabel4(publishTask.taskKey);
            log.setPayload(timingMessage);
            log.setPolicy(message);
            log.setRemark(PublishUtils.toJson(publishTask, true));
            log.send();

            EventParams2.ParamsBuilder params = PublishUtils.buildReport(publishTask, true).copy();
            params.put("filePath", publishTask.transcodeStage.request.sourceTitle);
            String codec = EncodeConfigs.getEncodeConfig().mUse265Encode ? "HEVC" : "H264";
            params.put("codec", codec);
            Throwable error = publishTask.error;
            // message is null when the task has no error.
            params.put("message", error == null ? null : error.getMessage());
            params.put("timeCost", Long.valueOf(timingMessage.timeCost));

            String paramString = params.getParams().toString();
            AnalyticsEvent.Builder eventBuilder = AnalyticsEvent.builder();
            eventBuilder.setStatus(8);
            eventBuilder.setName("MAKE_VIDEO");
            eventBuilder.setSessionId(publishTask.taskKey);
            eventBuilder.setParams(paramString);
            AnalyticsEvent event = eventBuilder.build();
            Analytics.getInstance().logEvent(event);
        });
    }

    @Override
    public void onEncodeFailed(PublishTask publishTask) {
        // Encode failure, start and end, cancel, release, retry and the other forwarded callbacks
        // produce no reports of their own in this class.
        PublishCallbackDefaults.onEncodeFailed(this, publishTask);
    }

    @Override
    public void onEncodeStart(PublishTask publishTask) {
        PublishCallbackDefaults.onEncodeStart(this, publishTask);
    }

    @Override
    public void onRelease(PublishTask publishTask) {
        PublishCallbackDefaults.onRelease(this, publishTask);
    }

    @Override
    public void onEncodeEnd(PublishTask publishTask) {
        PublishCallbackDefaults.onEncodeEnd(this, publishTask);
    }

    @Override
    public void onCancel(PublishTask publishTask) {
        PublishCallbackDefaults.onCancel(this, publishTask);
    }

    @Override
    public void onUploadProgress(PublishTask publishTask) {
        // The lambda returns true, so it is submitted as a Callable; the result is not read here.
        ThreadPools.IO_EXECUTOR.submit(() -> {
            RootMessage message = new RootMessage();
            // Unlike the other reports, the file details come from buildUploadInfo, and every
            // upload parameter below is read back from that message under mode and status 7.
            message.field9 = PublishUtils.buildUploadInfo(publishTask);

            ExportTimingMessage timingMessage = new ExportTimingMessage();
            setTimeCost(timingMessage, publishTask);

            ContentLogBuilder log = LogBuilders.newContentBuilder();
            log.setMode(7);
            log.setCode5(308);
            log.setLabel4(publishTask.taskKey);
            log.setPayload(timingMessage);
            log.setPolicy(message);
            log.setRemark(PublishUtils.toJson(publishTask, true));
            log.send();

            EventParams2.ParamsBuilder params = PublishUtils.buildReport(publishTask, true).copy();
            // filePath comes from the upload info rather than from the request's sourceTitle used
            // by the other reports.
            params.put("filePath", message.field9.filePath);
            String codec = EncodeConfigs.getEncodeConfig().mUse265Encode ? "HEVC" : "H264";
            params.put("codec", codec);
            params.put("bitrate", Float.valueOf(message.field9.bitrate));
            params.put("duration", Long.valueOf(message.field9.durationMs));
            params.put("fileSize", Long.valueOf(message.field9.fileSize));
            params.put("videoWidth", Integer.valueOf(message.field9.width));
            params.put("videoHeight", Integer.valueOf(message.field9.height));
            params.put("timeCost", Long.valueOf(timingMessage.timeCost));

            String paramString = params.getParams().toString();
            AnalyticsEvent.Builder eventBuilder = AnalyticsEvent.builder();
            eventBuilder.setStatus(7);
            eventBuilder.setName("MAKE_VIDEO");
            eventBuilder.setSessionId(publishTask.taskKey);
            eventBuilder.setParams(paramString);
            AnalyticsEvent event = eventBuilder.build();
            Analytics.getInstance().logEvent(event);
            return true;
        });
    }

    @Override
    public void onUploadEnd(PublishTask publishTask) {
        PublishCallbackDefaults.onUploadEnd(this, publishTask);
    }

    @Override
    public void onUploadFinish(PublishTask publishTask) {
        PublishCallbackDefaults.onUploadFinish(this, publishTask);
    }

    @Override
    public boolean accept(int type) {
        return PublishCallbackDefaults.acceptsUploadType(this, type);
    }

    @Override
    public void onUpdate(PublishTask publishTask) {
        PublishCallbackDefaults.onUpdate(this, publishTask);
    }

    @Override
    public void onDelete(PublishTask publishTask) {
        // Reported under mode and status 9, with only the file, the codec and the time since
        // onPrepare.
        ThreadPools.IO_EXECUTOR.submit(() -> {
            RootMessage message = new RootMessage();
            ExportFileMessage fileMessage = new ExportFileMessage();
            fileMessage.filePath = publishTask.transcodeStage.request.sourceTitle;
            fileMessage.codec = EncodeConfigs.getEncodeConfig().mUse265Encode ? 1 : 2;
            message.field9 = fileMessage;

            ExportTimingMessage timingMessage = new ExportTimingMessage();
            setTimeCost(timingMessage, publishTask);

            ContentLogBuilder log = LogBuilders.newContentBuilder();
            log.setMode(9);
            log.setCode5(308);
            log.setLabel4(publishTask.taskKey);
            log.setPayload(timingMessage);
            log.setPolicy(message);
            log.setRemark(PublishUtils.toJson(publishTask, true));
            log.send();

            EventParams2.ParamsBuilder params = PublishUtils.buildReport(publishTask, true).copy();
            params.put("filePath", publishTask.transcodeStage.request.sourceTitle);
            String codec = EncodeConfigs.getEncodeConfig().mUse265Encode ? "HEVC" : "H264";
            params.put("codec", codec);
            params.put("timeCost", Long.valueOf(timingMessage.timeCost));

            String paramString = params.getParams().toString();
            AnalyticsEvent.Builder eventBuilder = AnalyticsEvent.builder();
            eventBuilder.setStatus(9);
            eventBuilder.setName("MAKE_VIDEO");
            eventBuilder.setSessionId(publishTask.taskKey);
            eventBuilder.setParams(paramString);
            AnalyticsEvent event = eventBuilder.build();
            Analytics.getInstance().logEvent(event);
        });
    }

    /** Sets the time since onPrepare, when onPrepare stored a start time for this task. */
    private void setTimeCost(ExportTimingMessage timingMessage, PublishTask publishTask) {
        Long startTime = startTimes.get(publishTask.taskId);
        if (startTime != null) {
            timingMessage.timeCost = SystemClock.elapsedRealtime() - startTime;
        }
    }

    @Override
    public void onStateChanged(PublishTask publishTask) {
        PublishCallbackDefaults.onStateChanged(this, publishTask);
    }

    @Override
    public void onTaskCreated(PublishTask publishTask) {
        PublishCallbackDefaults.onTaskCreated(this, publishTask);
    }

    @Override
    public void onRetry(PublishTask publishTask) {
        PublishCallbackDefaults.onRetry(this, publishTask);
    }
}
