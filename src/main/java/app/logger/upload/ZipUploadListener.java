/*
 * Passes the outcome of one zip upload on to the caller's UploadResultCallback. On success or
 * error it deletes the zip, notifies the callback if there is one, clears LogFileManager's
 * uploading flag, and reports to UploadReporter: 100 with the returned file id on success, or -100
 * with an empty id on error.
 */
package app.logger.upload;

import app.logger.UploadResultCallback;
import app.logger.report.UploadReporter;

import java.io.File;

public final class ZipUploadListener implements UploadListener {
    public final UploadResultCallback callback;
    public final File file;
    public final UploadParams request;

    public ZipUploadListener(UploadResultCallback callback, File file, UploadParams request) {
        this.callback = callback;
        this.file = file;
        this.request = request;
    }

    @Override
    public void onError(int errorCode, String message) {
        if (file.exists()) file.delete();
        if (callback != null) {
            callback.onError(errorCode, message);
        }

        // Clearing the flag here is what lets LogUploader accept the next upload.
        LogFileManager.getInstance().setUploading(false);
        UploadParams request = this.request;
        UploadReporter.reportResult(request.appName, request.userId, -100, "");
    }

    @Override
    public void onProgress(long progress, long total) {
        if (callback != null) {
            callback.onProgress(progress, total);
        }
    }

    @Override
    public void onSuccess(String fileId) {
        if (file.exists()) file.delete();
        if (callback != null) {
            callback.onSuccess();
        }

        LogFileManager.getInstance().setUploading(false);
        UploadParams request = this.request;
        UploadReporter.reportResult(request.appName,
                request.userId, 100, fileId);
    }
}
