/*
 * Sends content-log records for the stages of a video upload: pre-upload transcoding (code5 601),
 * the create stage (602), each uploaded chunk (603) and the complete stage (604). Every method
 * builds a FileInfoMessage or ChunkInfoMessage inside a ServiceMessage, plus an
 * ExportTimingMessage whose timeCost is the current time minus a start timestamp supplied by the
 * caller. Each record goes through a fresh ContentLogBuilder labelled with the source path.
 * Failure methods use mode 8, and the others use 7 or 9. No state is held, and no call order is
 * required.
 */
package upload.logging;

import com.dalrario.retrofit.model.KwaiException;
import com.dalrario.retrofit.model.RetrofitException;

import app.log.event.ContentLogBuilder;
import app.log.event.LogBuilders;
import app.upload.media.UploadTask;
import app.util.StringUtils2;
import app.proto.client.log.service.wire.model.info.ChunkInfoMessage;
import app.proto.client.log.service.wire.model.info.FileInfoMessage;
import app.proto.client.log.service.wire.model.info.ServiceMessage;
import app.proto.client.log.stat.wire.export.ExportTimingMessage;

/**
 * 视频上传打点
 */
public final class UploadEventLogger {

    /**
     * 视频上传 chunk 失败回调
     */
    public static void reportChunkFailure(long startTime, long uploadedSize, long chunkStartTime, String host,
                                          String uploadId, Throwable e, UploadTask task) {
        if (e instanceof RetrofitException) {
            e = e.getCause();
        }

        final ServiceMessage serviceMessage = new ServiceMessage();
        final ChunkInfoMessage chunkInfoMessage = new ChunkInfoMessage();
        chunkInfoMessage.chunkSize = uploadedSize;
        // chunkKey carries the host. elapsedTime counts from chunkStartTime, while timeCost counts
        // from startTime: with startTime 1000, chunkStartTime 4000 and the clock at 4500,
        // elapsedTime is 500 and timeCost is 3500.
        chunkInfoMessage.elapsedTime = System.currentTimeMillis() - chunkStartTime;
        chunkInfoMessage.uploadId = uploadId;
        chunkInfoMessage.chunkKey = host;
        chunkInfoMessage.encodeConfigId = task.options.mEncodeConfigId;

        final ExportTimingMessage exportTimingMessage = new ExportTimingMessage();
        exportTimingMessage.timeCost = System.currentTimeMillis() - startTime;
        serviceMessage.chunkInfo = chunkInfoMessage;

        final ContentLogBuilder logBuilder = LogBuilders.newContentBuilder();
        logBuilder.setMode(8);
        logBuilder.setCode5(603);
        logBuilder.setLabel4(task.sourcePath);
        logBuilder.setExtra(serviceMessage);
        logBuilder.setPayload(exportTimingMessage);
        logBuilder.send();
    }

    /**
     * 视频上传 chunk 成功回调
     */
    public static void reportChunkSuccess(long startTime, long uploadedSize, String host,
                                          String uploadId, UploadTask task, long chunkStartTime) {
        final ServiceMessage serviceMessage = new ServiceMessage();

        final ChunkInfoMessage chunkInfoMessage = new ChunkInfoMessage();
        chunkInfoMessage.chunkSize = uploadedSize;
        // In this method elapsedTime is measured from startTime. chunkStartTime is the last
        // parameter here but the third in reportChunkFailure, so callers must place it
        // accordingly.
        chunkInfoMessage.elapsedTime = System.currentTimeMillis() - startTime;
        chunkInfoMessage.uploadId = uploadId;
        chunkInfoMessage.chunkKey = host;
        chunkInfoMessage.encodeConfigId = task.options.mEncodeConfigId;

        final ExportTimingMessage exportTimingMessage = new ExportTimingMessage();
        // timeCost is measured from chunkStartTime.
        exportTimingMessage.timeCost = System.currentTimeMillis() - chunkStartTime;

        serviceMessage.chunkInfo = chunkInfoMessage;

        final ContentLogBuilder logBuilder = LogBuilders.newContentBuilder();
        logBuilder.setMode(7);
        logBuilder.setCode5(603);
        logBuilder.setLabel4(task.sourcePath);
        logBuilder.setExtra(serviceMessage);
        logBuilder.setPayload(exportTimingMessage);
        logBuilder.send();
    }

    /**
     * 上传前转码成功回调
     */
    public static void reportTranscodeSuccess(long timeCost,
                                              int height,
                                              int width,
                                              long size,
                                              float speed,
                                              UploadTask task) {
        final FileInfoMessage fileInfoMessage = new FileInfoMessage();
        final ServiceMessage serviceMessage = new ServiceMessage();

        // The float speed is truncated toward zero, so 2.9 logs as 2.
        fileInfoMessage.speed = (long) speed;
        fileInfoMessage.encodeConfigId = task.options.mEncodeConfigId;
        fileInfoMessage.fileLength = size;
        fileInfoMessage.fileType = 1;
        fileInfoMessage.height = height;
        fileInfoMessage.width = width;

        final ExportTimingMessage exportTimingMessage = new ExportTimingMessage();
        // The parameter named timeCost is a start timestamp: passing 8000 when the clock reads
        // 9500 logs 1500.
        exportTimingMessage.timeCost = System.currentTimeMillis() - timeCost;

        serviceMessage.fileInfo = fileInfoMessage;

        final ContentLogBuilder logBuilder = LogBuilders.newContentBuilder();
        // Mode 9 is shared with reportExportSuccess, while reportTranscodeComplete uses 7 under
        // the same code5.
        logBuilder.setMode(9);
        logBuilder.setCode5(601);
        logBuilder.setLabel4(task.sourcePath);
        logBuilder.setExtra(serviceMessage);
        logBuilder.setPayload(exportTimingMessage);
        logBuilder.send();
    }

    /**
     * 转码完成回调
     */
    public static void reportTranscodeComplete(long startTime,
                                               int fileLength,
                                               int width,
                                               UploadTask task) {
        final FileInfoMessage fileInfoMessage = new FileInfoMessage();
        final ServiceMessage serviceMessage = new ServiceMessage();
        serviceMessage.fileInfo = fileInfoMessage;

        // The int fileLength widens to the long field; height and speed are not set in this
        // record.
        fileInfoMessage.fileLength = fileLength;
        fileInfoMessage.fileType = 1;
        fileInfoMessage.width = width;
        fileInfoMessage.encodeConfigId = task.options.mEncodeConfigId;

        final ExportTimingMessage exportTimingMessage = new ExportTimingMessage();
        exportTimingMessage.timeCost = System.currentTimeMillis() - startTime;

        final ContentLogBuilder logBuilder = LogBuilders.newContentBuilder();
        logBuilder.setMode(7);
        logBuilder.setCode5(601);
        logBuilder.setLabel4(task.sourcePath);
        logBuilder.setExtra(serviceMessage);
        logBuilder.setPayload(exportTimingMessage);
        logBuilder.send();
    }

    /**
     * 上传前转码失败回调
     */
    public static void reportTranscodeFailure(long timeCost,
                                              int height,
                                              int width,
                                              long size,
                                              float speed,
                                              UploadTask task,
                                              Throwable e) {
        final FileInfoMessage fileInfoMessage = new FileInfoMessage();
        final ServiceMessage serviceMessage = new ServiceMessage();

        fileInfoMessage.speed = (long) speed;
        fileInfoMessage.encodeConfigId = task.options.mEncodeConfigId;
        fileInfoMessage.fileLength = size;
        fileInfoMessage.fileType = 1;
        fileInfoMessage.height = height;
        fileInfoMessage.width = width;

        final ExportTimingMessage exportTimingMessage = new ExportTimingMessage();
        exportTimingMessage.timeCost = System.currentTimeMillis() - timeCost;

        serviceMessage.fileInfo = fileInfoMessage;

        if (e != null) {
            // Error text is added only for a non-null e, as the class name, a colon, then the
            // stack trace; otherwise message keeps its default.
            exportTimingMessage.message = e.getClass().getName() + ":" + android.util.Log.getStackTraceString(e);
        }

        final ContentLogBuilder logBuilder = LogBuilders.newContentBuilder();
        logBuilder.setMode(8);
        logBuilder.setCode5(601);
        logBuilder.setLabel4(task.sourcePath);
        logBuilder.setExtra(serviceMessage);
        logBuilder.setPayload(exportTimingMessage);
        logBuilder.send();
    }

    /**
     * create 阶段失败回调
     */
    public static void reportExportFailure(String targetHost, String token,
                                           long size, float speed,
                                           long exportStartTime,
                                           UploadTask task, Throwable throwable) {
        // Built from the throwable as passed, so throwable must be non-null. This text is kept for
        // a RetrofitException even though the code lookup below then moves to its cause.
        String error = throwable.getClass().getName() + ":" + android.util.Log.getStackTraceString(throwable);
        //使用第一层cause作为解析内容, retrofit 自定义异常
        if (throwable instanceof RetrofitException) {
            throwable = throwable.getCause();
        } else if (throwable instanceof KwaiException) {
            final KwaiException kwaiException = (KwaiException) throwable;
            // A KwaiException replaces the text with its code, a space, getMessage and the stack
            // trace, with no separator between the last two; code 42 with message "bad" gives text
            // starting "42 bad".
            error = kwaiException.getErrorCode() + " " + kwaiException.getMessage() + android.util.Log.getStackTraceString(kwaiException);
        }
        final FileInfoMessage fileInfoMessage = new FileInfoMessage();
        fileInfoMessage.speed = (long) speed;
        fileInfoMessage.encodeConfigId = task.options.mEncodeConfigId;
        fileInfoMessage.fileLength = size;
        fileInfoMessage.fileType = 1;
        fileInfoMessage.host = targetHost;
        fileInfoMessage.fileKey = token;

        final ExportTimingMessage exportTimingMessage = new ExportTimingMessage();
        // Within the create stage, only this failure record sets type 3.
        exportTimingMessage.type = 3;
        exportTimingMessage.timeCost = System.currentTimeMillis() - exportStartTime;
        exportTimingMessage.message = StringUtils2.emptyIfNull(error);
        // A RetrofitException whose cause is not a KwaiException, or has no cause, logs code 0.
        exportTimingMessage.code = throwable instanceof KwaiException ? ((KwaiException) throwable).getErrorCode() : 0;

        final ServiceMessage serviceMessage = new ServiceMessage();
        serviceMessage.fileInfo = fileInfoMessage;

        final ContentLogBuilder logBuilder = LogBuilders.newContentBuilder();
        logBuilder.setMode(8);
        logBuilder.setCode5(602);
        logBuilder.setLabel4(task.sourcePath);
        logBuilder.setExtra(serviceMessage);
        logBuilder.setPayload(exportTimingMessage);
        logBuilder.send();
    }

    /**
     * create 阶段成功回调
     */
    public static void reportExportSuccess(String targetHost, String token,
                                           long size, float speed,
                                           long exportStartTime,
                                           UploadTask task) {
        final FileInfoMessage fileInfoMessage = new FileInfoMessage();
        fileInfoMessage.speed = (long) speed;
        fileInfoMessage.encodeConfigId = task.options.mEncodeConfigId;
        fileInfoMessage.fileLength = size;
        fileInfoMessage.fileType = 1;
        fileInfoMessage.host = targetHost;
        fileInfoMessage.fileKey = token;

        final ExportTimingMessage exportTimingMessage = new ExportTimingMessage();
        // Measured from exportStartTime, as in reportExportFailure, so both outcomes of one create
        // stage time from the same point.
        exportTimingMessage.timeCost = System.currentTimeMillis() - exportStartTime;

        final ServiceMessage serviceMessage = new ServiceMessage();
        serviceMessage.fileInfo = fileInfoMessage;

        final ContentLogBuilder logBuilder = LogBuilders.newContentBuilder();
        logBuilder.setMode(9);
        logBuilder.setCode5(602);
        logBuilder.setLabel4(task.sourcePath);
        logBuilder.setExtra(serviceMessage);
        logBuilder.setPayload(exportTimingMessage);
        logBuilder.send();
    }

    /**
     * create 阶段开始回调
     */
    public static void reportExportStart(String token, String targetHost,
                                         long fileSize,
                                         long startTime,
                                         UploadTask task) {
        // The parameter order is token then targetHost, the reverse of reportExportSuccess and
        // reportExportFailure; if a caller swaps the two arguments, the token lands in host.
        final ExportTimingMessage exportTimingMessage = new ExportTimingMessage();
        final FileInfoMessage fileInfoMessage = new FileInfoMessage();
        fileInfoMessage.encodeConfigId = task.options.mEncodeConfigId;
        fileInfoMessage.fileLength = fileSize;
        fileInfoMessage.fileType = 1;
        fileInfoMessage.host = targetHost;
        fileInfoMessage.fileKey = token;
        // Although this record marks the start of the stage, it carries a cost measured from
        // startTime and is sent with mode 7.
        exportTimingMessage.timeCost = System.currentTimeMillis() - startTime;

        final ServiceMessage serviceMessage = new ServiceMessage();
        serviceMessage.fileInfo = fileInfoMessage;

        final ContentLogBuilder logBuilder = LogBuilders.newContentBuilder();
        logBuilder.setMode(7);
        logBuilder.setCode5(602);
        logBuilder.setLabel4(task.sourcePath);
        logBuilder.setExtra(serviceMessage);
        logBuilder.setPayload(exportTimingMessage);
        logBuilder.send();
    }

    /**
     * complete 阶段 上传成功回调
     */
    public static void reportCompletionSuccess(String token, String targetHost,
                                               long startTime, String sourcePath) {
        // Takes the source path directly instead of a task, so no encodeConfigId is logged.
        final ExportTimingMessage exportTimingMessage = new ExportTimingMessage();
        final FileInfoMessage fileInfoMessage = new FileInfoMessage();
        fileInfoMessage.fileType = 1;
        fileInfoMessage.fileKey = token;
        fileInfoMessage.host = targetHost;
        exportTimingMessage.timeCost = System.currentTimeMillis() - startTime;

        final ServiceMessage serviceMessage = new ServiceMessage();
        serviceMessage.fileInfo = fileInfoMessage;

        final ContentLogBuilder logBuilder = LogBuilders.newContentBuilder();
        logBuilder.setMode(7);
        logBuilder.setCode5(604);
        logBuilder.setLabel4(sourcePath);
        logBuilder.setExtra(serviceMessage);
        logBuilder.setPayload(exportTimingMessage);
        logBuilder.send();
    }

    /**
     * complete 阶段 上传失败回调
     */
    public static void reportCompletionFailure(String targetHost, String token,
                                               long startTime,
                                               UploadTask task) {
        // The task is read only for its sourcePath; no error text or code is attached to this
        // failure record.
        final ExportTimingMessage exportTimingMessage = new ExportTimingMessage();
        final FileInfoMessage fileInfoMessage = new FileInfoMessage();
        fileInfoMessage.fileType = 1;
        fileInfoMessage.fileKey = token;
        fileInfoMessage.host = targetHost;
        exportTimingMessage.timeCost = System.currentTimeMillis() - startTime;

        final ServiceMessage serviceMessage = new ServiceMessage();
        serviceMessage.fileInfo = fileInfoMessage;

        final ContentLogBuilder logBuilder = LogBuilders.newContentBuilder();
        logBuilder.setMode(8);
        logBuilder.setCode5(604);
        logBuilder.setLabel4(task.sourcePath);
        logBuilder.setExtra(serviceMessage);
        logBuilder.setPayload(exportTimingMessage);
        logBuilder.send();
    }

}
