/*
 * Turns each publish lifecycle callback into two reports: a content log sent through LogBuilders
 * and a PUBLISH_PHOTO analytics event. onTaskCreated stamps the task's start in the shared
 * startTimes map. The encode-end, upload-end and release callbacks read that stamp back to compute
 * an elapsed timeCost, and use -1 when no stamp exists. Each report carries the task key as label
 * and session id, and the content log carries a JSON dump of the task as remark. onUploadEnd
 * differs from the others by doing its work on the IO executor and by adding photo, timing and
 * file details.
 */
package app.publish.pipeline;

import android.os.SystemClock;

import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;
import app.export.EncodeConfigs;
import app.export.ExportJob;
import app.feed.report.EventParams2;
import app.log.event.LogBuilders;
import app.upload.media.UploadTask;
import app.util.StringUtils2;
import app.util.ThreadPools;
import app.wire.message.ClickPhotoInfo;
import app.wire.message.RootMessage;
import app.wire.service.ServiceEvent;
import app.wire.service.ServiceHeader;
import app.proto.client.log.service.wire.model.info.ServiceMessage;
import app.proto.client.log.stat.wire.export.ExportTimingMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PublishReporter implements PublishManager.PublishCallback {

    // elapsedRealtime() at which each task was created, keyed by task id
    public static final Map<Long, Long> startTimes = new ConcurrentHashMap<>();

    /**
     * A null task, upload stage or upload response yields an empty string instead of throwing;
     * otherwise the response's mPhotoId is passed through StringUtils2.emptyIfNull.
     */
    public static String getPhotoId(PublishTask task) {
        if (task != null && task.uploadStage != null && task.uploadStage.response != null) {
            return StringUtils2.emptyIfNull(task.uploadStage.response.mPhotoId);
        } else {
            return "";
        }
    }

    /**
     * Reports the release of a task with content-log mode 9 and analytics status 9; apart from
     * these codes it builds the same payload as onEncodeEnd, on the caller's thread.
     */
    @Override
    public void onRelease(PublishTask task) {

        ServiceMessage message = new ServiceMessage();

        ServiceHeader header = new ServiceHeader();
        header.type = 2;
        header.subType = 2;
        message.header = header;

        message.event = buildUploadInfo(task);

        ExportTimingMessage timing = new ExportTimingMessage();
        timing.type = 3;
        // Elapsed milliseconds since onTaskCreated on the elapsedRealtime clock: a stamp of 10,000
        // and a current reading of 12,500 give 2,500, while a task never passed through
        // onTaskCreated reports -1.
        long timeCost = -1;
        if (startTimes.containsKey(task.taskId)) {
            timeCost = SystemClock.elapsedRealtime() - startTimes.get(task.taskId);
        }
        timing.timeCost = timeCost;

        LogBuilders
                .newContentBuilder()
                .setMode(9)
                .setCode5(48)
                .setLabel4(task.taskKey)
                .setPayload(timing)
                .setExtra(message)
                .setRemark(PublishUtils.toJson(task))
                .send();

        // Adds upload-stage fields on top of the base report from PublishUtils.buildReport;
        // userRetryCount is the sum of retryCount and errorCode, and timeCost reuses the value
        // sent in the content log so both sinks agree.
        EventParams2.ParamsBuilder params = PublishUtils.buildReport(task).copy();
        UploadTask u = task.uploadStage;
        params.put("userRetryCount", u.retryCount + u.errorCode);
        params.put("fileType", PublishUtils.getUploadTypeName(u));
        params.put("pipelineStatistic", u.uploadToken);
        params.put("pipelineStatus", u.startTime);
        params.put("pipelineCloseReason", u.closeReason);
        params.put("pipelineFailedThenFallback", u.finished);
        params.put("timeCost", timeCost);

        Analytics.getInstance().logEvent(
                AnalyticsEvent
                        .builder()
                        .setStatus(9)
                        .setCategory("PUBLISH_PHOTO")
                        .setSessionId(task.taskKey)
                        .setParams(params.getParams().toString())
                        .build()
        );
    }

    /**
     * Reports the end of encoding with mode 8 and status 8; unlike onUploadEnd it attaches no
     * RootMessage policy and no photo id.
     */
    @Override
    public void onEncodeEnd(PublishTask task) {

        ServiceMessage message = new ServiceMessage();

        ServiceHeader header = new ServiceHeader();
        header.type = 2;
        header.subType = 2;
        message.header = header;
        message.event = buildUploadInfo(task);

        ExportTimingMessage timing = new ExportTimingMessage();
        timing.type = 3;

        long timeCost = -1;
        if (startTimes.containsKey(task.taskId)) {
            timeCost = SystemClock.elapsedRealtime() - startTimes.get(task.taskId);
        }
        timing.timeCost = timeCost;

        LogBuilders
                .newContentBuilder()
                .setMode(8)
                .setCode5(48)
                .setLabel4(task.taskKey)
                .setPayload(timing)
                .setExtra(message)
                .setRemark(PublishUtils.toJson(task))
                .send();

        EventParams2.ParamsBuilder params = PublishUtils.buildReport(task).copy();
        UploadTask u = task.uploadStage;
        params.put("userRetryCount", u.retryCount + u.errorCode);
        params.put("fileType", PublishUtils.getUploadTypeName(u));
        params.put("pipelineStatistic", u.uploadToken);
        params.put("pipelineStatus", u.startTime);
        params.put("pipelineCloseReason", u.closeReason);
        params.put("pipelineFailedThenFallback", u.finished);
        params.put("timeCost", timeCost);

        Analytics.getInstance().logEvent(
                AnalyticsEvent
                        .builder()
                        .setCategory("PUBLISH_PHOTO")
                        .setSessionId(task.taskKey)
                        .setStatus(8)
                        .setParams(params.getParams().toString())
                        .build()
        );
    }

    @Override
    public void onUploadEnd(PublishTask task) {
        // All reporting happens inside a job submitted to the IO executor, so this method returns
        // at once and the task's fields are read when the job runs, not when the callback fires.
        ThreadPools.IO_EXECUTOR.submit(() -> {
            ServiceMessage message = new ServiceMessage();

            ServiceHeader header = new ServiceHeader();
            header.type = 2;
            header.subType = 2;
            message.header = header;
            ServiceEvent event = new ServiceEvent();
            UploadTask u = task.uploadStage;
            event.retryCount = u.retryCount + u.errorCode;
            // userWaitingTime uses wall-clock time since the PublishTask was constructed
            // (createdAt), while timeCost below uses elapsedRealtime since onTaskCreated, so the
            // two durations come from different clocks and start points.
            long timeSpend = System.currentTimeMillis() - task.createdAt;
            event.waitingTime = timeSpend;
            long totalTimeCost = 0;
            ExportJob e = task.transcodeStage;
            // Without a transcode stage, totalDuration gets no transcode share and starts from 0.
            if (e != null) {
                totalTimeCost += e.endTime - e.startTime;
            }

            if (u != null) {
                event.uploadTypeCode = PublishUtils.getUploadTypeCode(u);
                event.uploadToken = StringUtils2.emptyIfNull(u.uploadToken);
                event.startTime = (int) u.startTime;
                if (u.closeReason != null) {
                    event.closeReason = u.closeReason.value();
                }
                totalTimeCost += u.uploadedBytes - u.endTime;
                event.finished = u.finished;
            }
            event.totalDuration = totalTimeCost;
            message.event = event;

            RootMessage root = new RootMessage();
            ClickPhotoInfo photo = new ClickPhotoInfo();
            photo.type = 1;
            // Here the ClickPhotoInfo carries the photo id from the upload response, or an empty
            // string when the response is absent.
            photo.photoId = getPhotoId(task);
            root.clickPhotoInfo = photo;

            ExportTimingMessage timing = new ExportTimingMessage();
            timing.type = 3;
            long timeCost = -1;
            if (startTimes.containsKey(task.taskId)) {
                timeCost = SystemClock.elapsedRealtime() - startTimes.get(task.taskId);
            }
            timing.timeCost = timeCost;

            // This RootMessage field comes from PublishUtils.buildUploadInfo, not this class's
            // method of the same name; its file path, bitrate, duration, size and dimensions are
            // copied into the analytics params below.
            root.field9 = PublishUtils.buildUploadInfo(task);

            LogBuilders
                    .newContentBuilder()
                    .setMode(7)
                    .setCode5(48)
                    .setLabel4(task.taskKey)
                    .setPayload(timing)
                    .setExtra(message)
                    .setPolicy(root)
                    .setRemark(PublishUtils.toJson(task))
                    .send();

            EventParams2.ParamsBuilder params = PublishUtils.buildReport(task).copy();
            params.put("userRetryCount", u.retryCount + u.errorCode);
            params.put("userWaitingTime", timeSpend);
            params.put("fileType", PublishUtils.getUploadTypeName(u));
            params.put("pipelineStatistic", u.uploadToken);
            params.put("pipelineStatus", u.startTime);
            params.put("pipelineCloseReason", u.closeReason);
            params.put("pipelineFailedThenFallback", u.finished);
            params.put("transcodeAndPublishVideoDuration", totalTimeCost);
            params.put("identity", getPhotoId(task));
            params.put("timeCost", timeCost);
            params.put("filePath", root.field9.filePath);
            // The codec label reflects the global encode configuration at report time, not a value
            // stored on the task: HEVC whenever mUse265Encode is set and H264 otherwise.
            params.put("codec", EncodeConfigs.getEncodeConfig().mUse265Encode ? "HEVC" : "H264");
            params.put("bitrate", root.field9.bitrate);
            params.put("duration", root.field9.durationMs);
            params.put("fileSize", root.field9.fileSize);
            params.put("videoWidth", root.field9.width);
            params.put("videoHeight", root.field9.height);

            Analytics.getInstance().logEvent(
                    AnalyticsEvent
                            .builder()
                            .setCategory("PUBLISH_PHOTO")
                            .setSessionId(task.taskKey)
                            .setStatus(7)
                            .setParams(params.getParams().toString())
                            .build()
            );
        });
    }

    /**
     * Has to run before the other callbacks for a task, since it is the only place that stores the
     * start stamp they subtract from; it sends mode 1 and status 1, and its header type is 1 where
     * the others use 2.
     */
    @Override
    public void onTaskCreated(PublishTask task) {

        // Stamped before logging, so a second call for the same taskId overwrites the earlier
        // start and later timeCost values are measured from the newer stamp.
        startTimes.put(task.taskId, SystemClock.elapsedRealtime());
        ServiceMessage message = new ServiceMessage();

        ServiceHeader header = new ServiceHeader();
        header.type = 1;
        header.subType = 2;
        message.header = header;
        message.event = buildUploadInfo(task);

        // The ClickPhotoInfo here has only its type set; no photo id is added at creation.
        RootMessage root = new RootMessage();
        ClickPhotoInfo photo = new ClickPhotoInfo();
        photo.type = 1;
        root.clickPhotoInfo = photo;

        ExportTimingMessage timing = new ExportTimingMessage();
        timing.type = 3;

        LogBuilders
                .newContentBuilder()
                .setMode(1)
                .setCode5(48)
                .setLabel4(task.taskKey)
                .setPayload(timing)
                .setExtra(message)
                .setPolicy(root)
                .setRemark(PublishUtils.toJson(task))
                .send();

        // Only five upload fields are added at creation; pipelineFailedThenFallback and timeCost
        // are not included in this event.
        EventParams2.ParamsBuilder params = PublishUtils.buildReport(task).copy();
        UploadTask u = task.uploadStage;
        params.put("userRetryCount", u.retryCount + u.errorCode);
        params.put("fileType", PublishUtils.getUploadTypeName(u));
        params.put("pipelineStatistic", u.uploadToken);
        params.put("pipelineStatus", u.startTime);
        params.put("pipelineCloseReason", u.closeReason);

        Analytics.getInstance().logEvent(
                AnalyticsEvent
                        .builder()
                        .setCategory("PUBLISH_PHOTO")
                        .setSessionId(task.taskKey)
                        .setStatus(1)
                        .setParams(params.getParams().toString())
                        .build()
        );
    }

    /**
     * Copies retry count, upload type code, token, start time and close reason from the upload
     * stage into a fresh ServiceEvent; onTaskCreated, onEncodeEnd and onRelease share it, while
     * onUploadEnd fills its own event with timing fields added.
     */
    public final ServiceEvent buildUploadInfo(PublishTask task) {
        ServiceEvent event = new ServiceEvent();
        UploadTask u = task.uploadStage;
        event.retryCount = u.retryCount + u.errorCode;
        event.uploadTypeCode = PublishUtils.getUploadTypeCode(u);
        if (u != null) {
            event.uploadToken = StringUtils2.emptyIfNull(u.uploadToken);
            // The (int) cast keeps only the low 32 bits of the long startTime, so a value above
            // 2,147,483,647 wraps to a different number.
            event.startTime = (int) u.startTime;
            // When closeReason is null, event.closeReason keeps the default ServiceEvent gives it.
            if (u.closeReason != null) {
                event.closeReason = u.closeReason.value();
            }
        }
        return event;
    }
}
