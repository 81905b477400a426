/*
 * Passes FileUploadTask events to the IM SDK progress callback. Progress is forwarded. A
 * successful close reports the resource uri from the upload token, and any other close reason is
 * logged with its status and statistics and reported as a failure with the reason's code. The task
 * is released after every close.
 */
package app.chat.support;

import com.ks.ksuploader.KSUploaderCloseReason;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.imsdk.internal.UploadManager;

import upload.impl.FileUploadTask;
import upload.impl.UploadListener;

public final class UploadEventListener implements UploadListener {
    public final UploadManager.ProgressUploadCallback resultHolder;
    public final UploadApi.UploadTokenResult resultInfo;
    public final FileUploadTask uploadTask;

    public UploadEventListener(UploadManager.ProgressUploadCallback resultHolder, UploadApi.UploadTokenResult resultInfo, FileUploadTask uploadTask) {
        this.resultHolder = resultHolder;
        this.resultInfo = resultInfo;
        this.uploadTask = uploadTask;
    }

    @Override
    public void onProgress(double currentBytes, int totalBytes) {
        // The callback gets currentBytes cast to float. totalBytes is not passed on.
        resultHolder.onProgress((float) currentBytes);
    }

    @Override
    public void onClose(KSUploaderCloseReason reason, long statusCode, String responseBodyStr, String statString, String fileKey, long totalSize) {
        if (reason == KSUploaderCloseReason.KSUploaderCloseReason_UploadSucceeded) {
            // The success value is the uri from the token obtained before the upload, not anything
            // in the close response.
            resultHolder.onSuccess(resultInfo.mResourceId);
        } else {
            MyLog.d("RickonFileHelper", "reason=" + reason.value() + ", status=" + statusCode + ", responseJson=" + responseBodyStr
                    + ", statsJson=" + statString + ", fileKey=" + fileKey + ", sentSize=" + totalSize);
            resultHolder.onFailure(reason.value());
        }
        // Release runs after the callback, on both success and failure.
        uploadTask.release();
    }
}
