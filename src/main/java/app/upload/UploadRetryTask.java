/*
 * Upload task for the fallback path. When the response handler calls run, it either schedules one
 * counted retry sequence after the configured delay or, if retries are off, reports a
 * token-invalid error to the callback. Any later failure is handled by the UploadCountdownTask
 * that the scheduled upload creates, not by this task.
 */
package app.upload;

import com.kwai.logger.BaseConfigurator;
import com.kwai.logger.utils.KwaiLogConstant;

import app.logger.upload.RefCounter;
import app.logger.upload.UploadListener;
import app.logger.upload.UploadParams;
import app.logger.upload.UploadTaskBase;
import app.logging.ErrorLogger;
import app.sdk.core.task.PreviewRetryCanceller;

import java.util.concurrent.TimeUnit;

public final class UploadRetryTask extends UploadTaskBase {

    public final boolean shouldRetry;
    public final String filePath;
    public final UploadParams uploadParams;
    public final String fileExtension;
    public final String fileName;
    public final UploadListener callback;

    public UploadRetryTask(
        UploadListener listener,
        boolean shouldRetry,
        String filePath,
        UploadParams uploadParams,
        String fileExtension,
        String fileName,
        UploadListener callback) {
        super(listener);
        this.shouldRetry = shouldRetry;
        this.filePath = filePath;
        this.uploadParams = uploadParams;
        this.fileExtension = fileExtension;
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (shouldRetry) {
            ErrorLogger.log("upload file "+filePath+" retry start.");
            // A fresh counter starts from retryCount each time this runs, and a retryDelay of 5
            // seconds becomes 5000 ms.
            PreviewRetryCanceller.runDelayed(
                () -> UploadHelper.uploadFile(
                    uploadParams,
                    filePath,
                    fileExtension,
                    fileName,
                    new RefCounter(BaseConfigurator.getConfig().retryCount),
                    callback
                ),
                TimeUnit.MILLISECONDS.convert(BaseConfigurator.getConfig().retryDelay, TimeUnit.SECONDS));
        } else {
            ErrorLogger.log("upload file "+filePath+" failed.");
            // run receives no error details, so the callback gets the fixed TOKEN_INVALID code and
            // message.
            if (callback != null) {
                callback.onError(KwaiLogConstant.Error.TOKEN_INVALID.getErrCode(), KwaiLogConstant.Error.TOKEN_INVALID.getErrMsg());
            }
        }
    }
}
