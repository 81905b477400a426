/*
 * Builds and sends cover-upload log records at three points: start, success and failure. Each
 * method works out the cover file's size from task.options.mCoverFilePath, fills a FileInfoMessage
 * wrapped in a ServiceMessage plus an ExportTimingMessage, and sends them through a new
 * ContentLogBuilder labelled with task.sourcePath under code5 605. The methods share no state and
 * read only the UploadTask and arguments they are given. The success record also carries the
 * returned photo id as a policy message, and the failure record adds error text and an error code.
 */
package upload.logging;

import android.text.TextUtils;

import com.dalrario.kwik.publish.upload.model.UploadResponse;
import com.dalrario.retrofit.model.KwaiException;
import com.dalrario.retrofit.model.RetrofitException;

import app.log.event.ContentLogBuilder;
import app.log.event.LogBuilders;
import app.upload.media.UploadTask;
import app.util.StringUtils2;
import app.wire.message.ClickPhotoInfo;
import app.wire.message.RootMessage;
import app.proto.client.log.service.wire.model.info.FileInfoMessage;
import app.proto.client.log.service.wire.model.info.ServiceMessage;
import app.proto.client.log.stat.wire.export.ExportTimingMessage;

import java.io.File;

/**
 * cover 文件上传打点
 */
public final class CoverUploadLogger {

    /**
     * 封面上传开始
     */
    public static void reportCoverUploadStart(UploadTask task) {
        // The size stays 0 when the path is empty or no file exists there, so a missing cover is
        // still reported, with length 0.
        long fileSize = 0;
        if (!TextUtils.isEmpty(task.options.mCoverFilePath) && new File(task.options.mCoverFilePath).exists()) {
            fileSize = new File(task.options.mCoverFilePath).length();
        }
        final FileInfoMessage fileInfoMessage = new FileInfoMessage();
        fileInfoMessage.encodeConfigId = task.options.mEncodeConfigId;
        fileInfoMessage.fileLength = fileSize;
        // fileType 2 and timing type 3 match the values used by the success and failure reports,
        // so all three records of one cover upload carry the same tags.
        fileInfoMessage.fileType = 2;

        final ExportTimingMessage timingMessage = new ExportTimingMessage();
        timingMessage.type = 3;

        final ServiceMessage serviceMessage = new ServiceMessage();
        serviceMessage.fileInfo = fileInfoMessage;

        final ContentLogBuilder logBuilder = LogBuilders.newContentBuilder();
        logBuilder.setMode(1);
        logBuilder.setCode5(605);
        logBuilder.setLabel4(task.sourcePath);
        logBuilder.setExtra(serviceMessage);
        logBuilder.setPayload(timingMessage);
        logBuilder.send();
    }

    /**
     * 封面上传成功回调
     */
    public static void reportCoverUploadSuccess(String targetHost, String token, long timeCost, UploadTask task) {

        long fileSize = 0;
        if (!TextUtils.isEmpty(task.options.mCoverFilePath) && new File(task.options.mCoverFilePath).exists()) {
            fileSize = new File(task.options.mCoverFilePath).length();
        }

        final FileInfoMessage fileInfoMessage = new FileInfoMessage();
        fileInfoMessage.encodeConfigId = task.options.mEncodeConfigId;
        fileInfoMessage.fileLength = fileSize;
        fileInfoMessage.host = targetHost;
        fileInfoMessage.fileKey = token;
        fileInfoMessage.fileType = 2;

        final ExportTimingMessage exportTimingMessage = new ExportTimingMessage();
        exportTimingMessage.type = 3;
        // The parameter named timeCost is treated as a start timestamp in milliseconds: if it is
        // 1000 and the clock reads 1750, the logged cost is 750.
        exportTimingMessage.timeCost = System.currentTimeMillis() - timeCost;

        final ClickPhotoInfo clickPhotoInfo = new ClickPhotoInfo();
        clickPhotoInfo.type = 1;
        final UploadResponse response = task.response;
        // photoId falls back to "" when the task has no response; a present response's mPhotoId
        // goes through StringUtils2.emptyIfNull.
        clickPhotoInfo.photoId = response != null ? StringUtils2.emptyIfNull(response.mPhotoId) : "";

        final RootMessage rootMessage = new RootMessage();
        rootMessage.clickPhotoInfo = clickPhotoInfo;

        final ServiceMessage serviceMessage = new ServiceMessage();
        serviceMessage.fileInfo = fileInfoMessage;

        final ContentLogBuilder logBuilder = LogBuilders.newContentBuilder();
        logBuilder.setMode(7);
        logBuilder.setCode5(605);
        logBuilder.setLabel4(task.sourcePath);
        logBuilder.setExtra(serviceMessage);
        logBuilder.setPayload(exportTimingMessage);
        // Only the success record carries a policy message, which holds the photo info.
        logBuilder.setPolicy(rootMessage);
        logBuilder.send();
    }

    /**
     * 封面上传失败回调
     */
    public static void reportCoverUploadFailure(String targetHost,
                                                String token,
                                                long startTime,
                                                UploadTask task,
                                                Throwable throwable) {
        long fileSize = 0;
        if (!TextUtils.isEmpty(task.options.mCoverFilePath) && new File(task.options.mCoverFilePath).exists()) {
            fileSize = new File(task.options.mCoverFilePath).length();
        }

        // The text is built from the throwable as passed in, before any unwrapping, so it names
        // the outer class and its full stack trace; throwable must not be null because getClass is
        // called on it first.
        String error = throwable.getClass().getName() + ":" + android.util.Log.getStackTraceString(throwable);

        //使用第一层cause作为解析内容, retrofit 自定义异常
        if (throwable instanceof RetrofitException) {
            // After this swap, the code lookup below checks the cause instead of the wrapper.
            throwable = throwable.getCause();
        } else if (throwable instanceof KwaiException) {
            // For example, error code 42 makes the text start with "42 " followed by the class
            // name and stack trace.
            error = ((KwaiException) throwable).getErrorCode() + " " + error;
        }

        final FileInfoMessage fileInfoMessage = new FileInfoMessage();
        // Derived as file size times task.speed and truncated to long: 2000 bytes with a speed of
        // 1.5 logs 3000.
        fileInfoMessage.speed = (long) (fileSize * task.speed);
        fileInfoMessage.encodeConfigId = task.options.mEncodeConfigId;
        fileInfoMessage.fileLength = fileSize;
        fileInfoMessage.host = targetHost;
        fileInfoMessage.fileType = 2;
        fileInfoMessage.fileKey = token;

        final ExportTimingMessage exportTimingMessage = new ExportTimingMessage();
        exportTimingMessage.type = 3;
        exportTimingMessage.timeCost = System.currentTimeMillis() - startTime;
        exportTimingMessage.message = StringUtils2.emptyIfNull(error);
        // Nonzero only when the possibly unwrapped throwable is a KwaiException; a
        // RetrofitException whose cause is not one, or is null, logs 0.
        exportTimingMessage.code = throwable instanceof KwaiException ? ((KwaiException) throwable).getErrorCode() : 0;

        final ServiceMessage serviceMessage = new ServiceMessage();
        serviceMessage.fileInfo = fileInfoMessage;

        final ContentLogBuilder logBuilder = LogBuilders.newContentBuilder();
        logBuilder.setMode(8);
        logBuilder.setCode5(605);
        logBuilder.setLabel4(task.sourcePath);
        logBuilder.setExtra(serviceMessage);
        logBuilder.setPayload(exportTimingMessage);
        logBuilder.send();
    }

}
