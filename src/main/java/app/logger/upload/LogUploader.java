/*
 * Uploads the log folder as a single zip. It rejects the call while an upload is running or when
 * UploadReporter's begin check fails, then prunes old log directories, zips request.sourcePath to
 * the shared zip path and, if the network allows, hands the file to UploadHelper.
 * ZipUploadListener then relays progress and the outcome, deletes the zip and clears the uploading
 * flag.
 */
package app.logger.upload;

import android.content.Context;

import app.logger.UploadResultCallback;
import app.logger.report.UploadReporter;
import app.upload.NetworkUtils2;
import app.upload.UploadHelper;
import app.upload.ZipUtils;

import com.kwai.logger.utils.KwaiLogConstant;

import java.io.File;

/**
 * 上传日志。
 */
public class LogUploader {
    /**
     * 上传日志。
     */
    public static void upload(Context context, UploadParams request, UploadResultCallback
            callback) {
        if (LogFileManager.getInstance().isUploading()) {
            callback.onError(KwaiLogConstant.Error.FREQUENCE_EXCEED.getErrCode(),
                    KwaiLogConstant.Error.FREQUENCE_EXCEED.getErrMsg());
            return;
        }

        if (!UploadReporter.checkTask(request.appName, request.userId)) {
            callback.onError(-1, "check begin fail.");
            return;
        }

        // Pruning runs before zipping, so the zip is built after old directories are removed.
        LogFileManager.getInstance().cleanOldLogs(context);

        String[] paths = {request.sourcePath};
        if (ZipUtils.zipDirectories(paths, LogFileManager.getInstance().getZipPath())) {
            File file = new File(LogFileManager.getInstance().getZipPath());
            // Upload proceeds on WiFi, on network type 4, or when the zip is smaller than
            // maxFileSize (1 MiB by default); a 2 MiB zip on any other mobile network is refused
            // with NO_NETWORK.
            if (NetworkUtils2.isNetworkAvailable(context)
                    && (NetworkUtils2.isWifi(context)
                        || NetworkUtils2.getNetworkType(context) == 4
                        || file.length() < LogFileManager.getInstance().getMaxFileSize())) {
                // The flag is set before the existence check and cleared if that check fails, so a
                // missing zip does not block later uploads.
                LogFileManager.getInstance().setUploading(true);

                if (!file.exists()) {
                    LogFileManager.getInstance().setUploading(false);
                    callback.onError(KwaiLogConstant.Error.ZIP_FOLDER.getErrCode(),
                            KwaiLogConstant.Error.ZIP_FOLDER.getErrMsg());
                    return;
                }
                // From here ZipUploadListener owns cleanup: it deletes the zip and resets the flag
                // on success or error.
                UploadHelper.uploadFileWithFallback(request, LogFileManager.getInstance().getZipPath(), "zip",
                        "application/zip", true, new ZipUploadListener(callback, file, request));

            } else {
                if (callback != null) {
                    callback.onError(KwaiLogConstant.Error.NO_NETWORK.getErrCode(),
                            KwaiLogConstant.Error.NO_NETWORK.getErrMsg());
                }
            }
        } else {
            if (callback != null) {
                callback.onError(KwaiLogConstant.Error.ZIP_FOLDER.getErrCode(),
                        KwaiLogConstant.Error.ZIP_FOLDER.getErrMsg());
            }
        }
    }
}
