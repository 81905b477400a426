/*
 * Reports the pipeline upload path twice per event: once as a content log built with
 * ContentLogBuilder, and once as an Analytics event whose params are an EventParams2 map turned
 * into a string. Request success and failure share code5 614 and the event name
 * REQUEST_PIPELINE_UPLOAD_KEY, the pipeline finish uses 615, and publishing a file uses 616. In
 * each method the mode and the analytics status take the same value, 7 on the success path and 8
 * on the failure path. fileType is read back from the FileInfoMessage so that both records agree.
 * No state is kept between calls.
 */
package upload.logging;

import com.ks.ksuploader.KSUploaderCloseReason;
import com.dalrario.retrofit.model.KwaiException;

import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;
import app.net.api.JsonUtils;
import app.feed.report.EventParams2;
import app.log.event.ContentLogBuilder;
import app.log.event.LogBuilders;
import app.feed.model.ProjectMeta;
import app.publish.pipeline.PublishUtils;
import app.upload.media.UploadTask;
import app.upload.response.ServerListResponse;
import app.util.CollectionUtils;
import app.util.ExceptionUtils;
import app.util.StringUtils2;
import app.proto.client.log.service.wire.model.info.FileInfoMessage;
import app.proto.client.log.service.wire.model.info.ServiceMessage;
import app.proto.client.log.service.wire.model.info.UploadRequestInfo;
import app.proto.client.log.stat.wire.export.ExportTimingMessage;

import okhttp3.Request;

public final class PipelineUploadLogger {

    /**
     * Logs a completed server-list request with the request host, the returned token, each
     * server's host, port and protocol, and the caller-measured timeCost, which is logged as given
     * rather than subtracted from the clock.
     */
    public static void reportPipelineRequest(Request request, ServerListResponse serverListResponse, long timeCost, String sessionId, boolean isCover) {
        // Only the host of the OkHttp URL is kept, without scheme, port or path, and it feeds both
        // records.
        final String url = request.url().host();

        final ServiceMessage serviceMessage = new ServiceMessage();
        final UploadRequestInfo uploadRequestInfo = new UploadRequestInfo();
        uploadRequestInfo.url = url;
        uploadRequestInfo.token = serverListResponse.mToken;
        // servers stays unset when CollectionUtils reports the list empty; otherwise an array of
        // the same size is filled in list order, so index i mirrors mServers.get(i).
        if (!CollectionUtils.isEmpty(serverListResponse.mServers)) {
            uploadRequestInfo.servers = new UploadRequestInfo.ServerEntry[serverListResponse.mServers.size()];
            for (int i = 0, size = serverListResponse.mServers.size(); i < size; i++) {
                ServerListResponse.ServerInfo serverInfo = serverListResponse.mServers.get(i);
                UploadRequestInfo.ServerEntry serverEntry = new UploadRequestInfo.ServerEntry();
                serverEntry.host = serverInfo.mHost;
                serverEntry.port = serverInfo.mPort;
                serverEntry.protocol = serverInfo.mProtocol;
                uploadRequestInfo.servers[i] = serverEntry;
            }
        }
        serviceMessage.uploadRequest = uploadRequestInfo;
        final FileInfoMessage fileInfoMessage = new FileInfoMessage();
        // Cover requests are tagged 3 and all other requests 4.
        fileInfoMessage.fileType = isCover ? 3 : 4;
        fileInfoMessage.uploadMode = 1;
        serviceMessage.fileInfo = fileInfoMessage;

        final ExportTimingMessage timingLog = new ExportTimingMessage();
        timingLog.timeCost = timeCost;

        final ContentLogBuilder contentLogBuilder = LogBuilders.newContentBuilder();
        contentLogBuilder.setLabel4(sessionId);
        contentLogBuilder.setMode(7);
        contentLogBuilder.setCode5(614);
        contentLogBuilder.setExtra(serviceMessage);
        contentLogBuilder.setPayload(timingLog);
        contentLogBuilder.send();


        final EventParams2.ParamsBuilder builder = EventParams2.builder();
        builder.put("host", url);
        builder.put("file_key", serverListResponse.mToken);
        builder.put("fileType", fileInfoMessage.fileType);
        // The analytics side carries the whole server list as Gson JSON instead of the
        // field-by-field copy used in the content log.
        builder.put("server_info", JsonUtils.GSON.toJson(serverListResponse.mServers));
        builder.put("uploadMode", 1);
        builder.put("timeCost", timeCost);

        // Params are sent as the string form of the built map, not as structured fields.
        String payload = builder.getParams().toString();

        AnalyticsEvent event = AnalyticsEvent.builder()
                .setStatus(7)
                .setName("REQUEST_PIPELINE_UPLOAD_KEY")
                .setSessionId(sessionId)
                .setParams(payload)
                .build();

        Analytics.getInstance().logEvent(event);
    }

    /**
     * Records a failed server-list request; only the host is known here, so no token or server
     * entries are set.
     */
    public static void reportPipelineRequestFailure(Request request, Throwable throwable, long timeCost, String sessionId, boolean isCover) {
        final String url = request.url().host();

        final ServiceMessage serviceMessage = new ServiceMessage();
        final UploadRequestInfo uploadRequestInfo = new UploadRequestInfo();
        uploadRequestInfo.url = url;
        serviceMessage.uploadRequest = uploadRequestInfo;
        final FileInfoMessage fileInfoMessage = new FileInfoMessage();
        fileInfoMessage.uploadMode = 1;
        fileInfoMessage.fileType = isCover ? 3 : 4;
        serviceMessage.fileInfo = fileInfoMessage;

        final ExportTimingMessage timingLog = new ExportTimingMessage();
        timingLog.timeCost = timeCost;

        // The root cause decides the error fields. A KwaiException supplies its own mErrorCode and
        // mErrorMessage. Any other cause leaves code unset and logs the stack trace of the
        // original throwable, not of the cause. A null cause sets neither field.
        final Throwable cause = ExceptionUtils.getRootCause(throwable);
        if (cause != null) {
            if (cause instanceof KwaiException) {
                final KwaiException kException = (KwaiException) cause;
                timingLog.code = kException.mErrorCode;
                timingLog.message = StringUtils2.emptyIfNull(kException.mErrorMessage);
            } else {
                timingLog.message = android.util.Log.getStackTraceString(throwable);
            }
        }

        final ContentLogBuilder contentLogBuilder = LogBuilders.newContentBuilder();
        contentLogBuilder.setLabel4(sessionId);
        contentLogBuilder.setMode(8);
        contentLogBuilder.setCode5(614);
        contentLogBuilder.setExtra(serviceMessage);
        contentLogBuilder.setPayload(timingLog);
        contentLogBuilder.send();


        final EventParams2.ParamsBuilder builder = EventParams2.builder();
        builder.put("host", url);
        builder.put("uploadMode", 1);
        builder.put("fileType", fileInfoMessage.fileType);
        builder.put("timeCost", timeCost);
        // message may still be unset here when no root cause was found.
        builder.put("message", timingLog.message);

        String payload = builder.getParams().toString();

        AnalyticsEvent event = AnalyticsEvent.builder()
                .setStatus(8)
                .setName("REQUEST_PIPELINE_UPLOAD_KEY")
                .setSessionId(sessionId)
                .setParams(payload)
                .build();

        Analytics.getInstance().logEvent(event);
    }

    /**
     * Sums up a finished pipeline upload from task state; task.options.mVideoContext must be
     * non-null, since its origin length and duration are read first.
     */
    public static void reportPipelineFinish(UploadTask task, boolean isSuccess) {
        final ProjectMeta projectMeta = task.options.mVideoContext;
        final long fileSize = projectMeta.mOriginLength;
        final long fileDuration = projectMeta.mOriginDuration;

        final ServiceMessage serviceMessage = new ServiceMessage();
        final FileInfoMessage fileInfoMessage = new FileInfoMessage();
        // Here fileType follows isSuccess (3 or 4), while the mode and status below follow
        // task.closeReason.
        fileInfoMessage.fileType = isSuccess ? 3 : 4;
        fileInfoMessage.fileLength = fileSize;
        fileInfoMessage.videoDuration = fileDuration;
        fileInfoMessage.uploadToken = StringUtils2.emptyIfNull(task.uploadToken);
        // The cast keeps only the low 32 bits of task.startTime.
        fileInfoMessage.startTime = (int) task.startTime;
        fileInfoMessage.uploadMode = 1;
        fileInfoMessage.encodeConfigId = task.options.mEncodeConfigId;
        final KSUploaderCloseReason closeReason = task.closeReason;
        if (closeReason != null) {
            // closeReasonCode is left unset when there is no close reason.
            fileInfoMessage.closeReasonCode = closeReason.value();
        }
        serviceMessage.fileInfo = fileInfoMessage;

        final long finishTime = System.currentTimeMillis();
        // Measured from task.endTime to now: an endTime of 5000 read at 5200 logs 200.
        final long timeCost = finishTime - task.endTime;
        final ExportTimingMessage timingLog = new ExportTimingMessage();
        timingLog.timeCost = timeCost;

        // Success means the close reason equals UploadSucceeded; a null reason or any other value
        // takes mode and status 8, whatever isSuccess says.
        final boolean success = task.closeReason == KSUploaderCloseReason.KSUploaderCloseReason_UploadSucceeded;
        // message is the close reason's toString, or "" when there is none; the same text fills
        // both pipelineCloseReason and message below.
        final String message = task.closeReason != null ? task.closeReason.toString() : "";
        if (task.closeReason != null) {
            timingLog.message = task.closeReason.toString();
            timingLog.code = task.closeReason.value();
        }

        final ContentLogBuilder contentLogBuilder = LogBuilders.newContentBuilder();
        contentLogBuilder.setMode(success ? 7 : 8);
        contentLogBuilder.setLabel4(task.sourcePath);
        contentLogBuilder.setCode5(615);
        contentLogBuilder.setExtra(serviceMessage);
        contentLogBuilder.setPayload(timingLog);
        contentLogBuilder.send();


        final EventParams2.ParamsBuilder builder = EventParams2.builder();
        builder.put("fileType", fileInfoMessage.fileType);
        builder.put("fileLength", fileSize);
        builder.put("videoDuration", fileDuration);
        // pipelineStatistic receives the raw uploadToken, without the emptyIfNull call used for
        // the content log, and pipelineStatus receives the task's progress.
        builder.put("pipelineStatistic", task.uploadToken);
        builder.put("pipelineStatus", task.progress);
        builder.put("pipelineCloseReason", message);
        // task.sourcePath serves both as the sessionId param and as the event's session id.
        builder.put("sessionId", task.sourcePath);
        builder.put("uploadMode", 1);
        builder.put("encodeConfigId", task.options.mEncodeConfigId);
        builder.put("timeCost", timeCost);
        builder.put("message", message);
        builder.put("code", timingLog.code);

        String payload = builder.getParams().toString();

        AnalyticsEvent event = AnalyticsEvent.builder()
                .setStatus(success ? 7 : 8)
                .setName("UPLOAD_PIPELINE_PAYLOAD")
                .setSessionId(task.sourcePath)
                .setParams(payload)
                .build();

        Analytics.getInstance().logEvent(event);
    }

    /**
     * Reports one publish-file step; fileType comes from PublishUtils.getUploadTypeCode instead of
     * a fixed value, and isSuccess alone picks mode and status.
     */
    public static void reportPublishFile(UploadTask task, String host, long timeCost, boolean isSuccess, Throwable error) {
        final ServiceMessage serviceMessage = new ServiceMessage();
        final FileInfoMessage fileInfoMessage = new FileInfoMessage();
        fileInfoMessage.host = host;
        fileInfoMessage.uploadMode = 1;
        fileInfoMessage.fileType = PublishUtils.getUploadTypeCode(task);
        serviceMessage.fileInfo = fileInfoMessage;

        final ExportTimingMessage timingLog = new ExportTimingMessage();
        timingLog.timeCost = timeCost;

        // Error fields follow the same root-cause rule as reportPipelineRequestFailure; when the
        // root cause is null, code and message stay unset.
        final Throwable cause = ExceptionUtils.getRootCause(error);
        if (cause != null) {
            if (cause instanceof KwaiException) {
                final KwaiException kException = (KwaiException) cause;
                timingLog.code = kException.mErrorCode;
                timingLog.message = StringUtils2.emptyIfNull(kException.mErrorMessage);
            } else {
                timingLog.message = android.util.Log.getStackTraceString(error);
            }
        }

        final ContentLogBuilder contentLogBuilder = LogBuilders.newContentBuilder();
        contentLogBuilder.setMode(isSuccess ? 7 : 8);
        contentLogBuilder.setLabel4(task.sourcePath);
        contentLogBuilder.setCode5(616);
        contentLogBuilder.setExtra(serviceMessage);
        contentLogBuilder.setPayload(timingLog);
        contentLogBuilder.send();


        final EventParams2.ParamsBuilder builder = EventParams2.builder();
        builder.put("host", host);
        builder.put("uploadMode", 1);
        builder.put("fileType", fileInfoMessage.fileType);
        builder.put("timeCost", timeCost);
        builder.put("success", isSuccess);
        builder.put("message", timingLog.message);
        builder.put("code", timingLog.code);

        String payload = builder.getParams().toString();

        AnalyticsEvent event = AnalyticsEvent.builder()
                .setStatus(isSuccess ? 7 : 8)
                .setName("PUBLISH_PIPELINE_FILE")
                .setSessionId(task.sourcePath)
                .setParams(payload)
                .build();

        Analytics.getInstance().logEvent(event);
    }

}
