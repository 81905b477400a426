/*
 * Handles the end of the download started by VideoShareTask.shareVideo. On success it removes the
 * download record, hides the loading dialog and hands the saved file path to shareFile for the
 * chosen platform; on error it reports the generic share error to the callback, removes the record
 * and hides the dialog the same way.
 */
package app.share.dispatch;

import download.manager.DownloadListener2;
import download.manager.DownloadManager;
import download.manager.DownloadTask;
import app.core.bridge.context.AppContext;
import app.share2.Share;
import share.intent.ShareTargetBase;
import netinfo.NetworkUtils2;

import com.dalrario.kwik.share.R;
import com.dalrario.kwik.util.ToastUtil;

import java.util.Collections;

public class ImageDownloadCallback extends DownloadListener2 {

    public final VideoShareTask task;
    public final ShareTargetBase platform;
    public final Share.ShareCallback callback;

    public ImageDownloadCallback(VideoShareTask task, ShareTargetBase platform, Share.ShareCallback callback) {
        this.task = task;
        this.platform = platform;
        this.callback = callback;

    }

    @Override
    public void onError(DownloadTask task, Throwable throwable) {
        String msg = AppContext.getContext().getString(R.string.share_err);
        callback.onError(new Exception(msg), Collections.emptyMap());
        DownloadManager.getInstance().removeTaskRecord(task);
        VideoShareTask.hideLoadingOf(this.task);
        // The network toast is added only when the device has no connection, on top of the error
        // already reported to the callback.
        if (!NetworkUtils2.isNetworkAvailable()) {
            ToastUtil.error(R.string.network_failed_tip);
        }
    }

    @Override
    public void onSuccess(DownloadTask task) {
        DownloadManager.getInstance().removeTaskRecord(task);
        VideoShareTask.hideLoadingOf(this.task);
        this.task.shareFile(platform, task.getFilePath(), callback);
    }

    @Override
    public void onEnd(DownloadTask task) {
        super.onEnd(task);
        // Hiding here as well as in onSuccess and onError means hideLoading can run twice for a
        // single download.
        VideoShareTask.hideLoadingOf(this.task);
    }
}
