/*
 * Download listener for a shared image: on success it opens the downloaded file in the publish
 * flow from the current activity, and on error it shows a failure toast. The task record is
 * dropped from the download manager either way, and the dialog and UI steps run on the main
 * thread.
 */
package app.share4;

import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.kwik.webview.R;

import app.activity.BaseActivity;
import app.core.bridge.context.AppContext;
import app.publish.web.PublishWebHelper;
import app.sheet.LoadingDialog;
import app.util.HandlerUtils;

import download.manager.DownloadListener2;
import download.manager.DownloadManager;
import download.manager.DownloadTask;

import java.io.File;

/** Closes the loading dialog and opens the downloaded image in the editor for posting. */
public final class ShareDownloadListener extends DownloadListener2 {
    public final LoadingDialog loadingDialog;
    public final File file;

    public ShareDownloadListener(LoadingDialog loadingDialog, File file) {
        this.loadingDialog = loadingDialog;
        this.file = file;
    }

    @Override
    public void onSuccess(DownloadTask task) {
        // The record is removed before the UI work, in both outcomes.
        DownloadManager.getInstance().removeTaskRecord(task);
        HandlerUtils.runOnMainThread(() -> {
            loadingDialog.dismiss();
            // The activity is looked up when the download ends; with none, the dialog still closes
            // but the image is not opened.
            BaseActivity activity = AppContext.getCurrentActivity();
            if (activity != null) {
                PublishWebHelper.INSTANCE.publishImages(file.getAbsolutePath(), activity);
            }
        });
    }

    @Override
    public void onError(DownloadTask task, Throwable e) {
        DownloadManager.getInstance().removeTaskRecord(task);
        HandlerUtils.runOnMainThread(() -> {
            loadingDialog.dismiss();
            // Only a generic failure message is shown; the error itself is not passed on.
            ToastUtil.error(R.string.operation_failed);
        });
    }
}
