/*
 * Upload task for the counted retry path. The response handler calls run after a transport failure
 * or a non-2xx reply, and run either schedules another attempt with the same counter after the
 * configured delay or gives up with a token-invalid error. reportError and reportSuccess forward
 * to the base task and then log an analytics event carrying the retries used, which is the initial
 * count minus the current count.
 */
package app.upload;

import com.kwai.logger.BaseConfigurator;
import com.kwai.logger.internal.LogConstants$LogEventKey;
import com.kwai.logger.utils.KwaiLogConstant;

import app.logger.upload.RefCounter;
import app.logger.upload.UploadListener;
import app.logger.upload.UploadParams;
import app.logger.upload.UploadTaskBase;
import app.logging.ErrorLogger;
import app.sdk.core.task.PreviewRetryCanceller;

import java.util.concurrent.TimeUnit;

public final class UploadCountdownTask extends UploadTaskBase {

    public final String filePath;
    /**
     * Shared by every attempt of one upload: each rescheduled call passes this same instance back
     * to uploadFile, which builds the next task around it.
     */
    public final RefCounter retryCounter;
    public final UploadParams uploadParams;
    public final String fileExtension;
    public final String fileName;
    public final UploadListener callback;

    public UploadCountdownTask(
        UploadListener listener,
        String filePath,
        RefCounter retryCounter,
        UploadParams uploadParams,
        String fileExtension,
        String fileName,
        UploadListener callback) {
        super(listener);
        this.filePath = filePath;
        this.retryCounter = retryCounter;
        this.uploadParams = uploadParams;
        this.fileExtension = fileExtension;
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override
    public void run() {
        ErrorLogger.log("upload file "+filePath+" retry count down:"+retryCounter.getCount());
        // A non-negative result from release schedules another attempt; retryDelay is configured
        // in seconds, so a value of 5 waits 5000 ms.
        if (retryCounter.release() >= 0) {
            PreviewRetryCanceller.runDelayed(
                    () -> UploadHelper.uploadFile(
                            uploadParams,
                            filePath,
                            fileExtension,
                            fileName,
                            retryCounter,
                            callback
                    ),
                    TimeUnit.MILLISECONDS.convert(BaseConfigurator.getConfig().retryDelay, TimeUnit.SECONDS));
        } else {
            ErrorLogger.log("upload file "+filePath+" failed.");
            if (callback != null) {
                callback.onError(KwaiLogConstant.Error.TOKEN_INVALID.getErrCode(), KwaiLogConstant.Error.TOKEN_INVALID.getErrMsg());
            }
            // Retries used is the initial count minus the current count, so a counter built with 3
            // that now reads 0 logs 3.
            UploadHelper.logUploadEvent(LogConstants$LogEventKey.OBIWAN_DID_UPLOAD_FAILED.getEventKey(), uploadParams.taskId, uploadParams.extraInfo, retryCounter.getInitialCount() - retryCounter.getCount());
        }
    }

    @Override
    public void reportError(int errCode, String errMsg) {
        super.reportError(errCode, errMsg);
        UploadHelper.logUploadEvent(LogConstants$LogEventKey.OBIWAN_DID_UPLOAD_FAILED.getEventKey(), uploadParams.taskId, uploadParams.extraInfo, retryCounter.getInitialCount() - retryCounter.getCount());
    }

    @Override
    public void reportSuccess(String token) {
        super.reportSuccess(token);
        UploadHelper.logUploadEvent(LogConstants$LogEventKey.OBIWAN_DID_UPLOAD_SUCCEED.getEventKey(), uploadParams.taskId, uploadParams.extraInfo, retryCounter.getInitialCount() - retryCounter.getCount());
    }
}
