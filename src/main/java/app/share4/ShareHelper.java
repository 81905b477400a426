/*
 * Downloads an image into the app's files directory with a ShareDownloadListener, showing a
 * loading dialog while it runs. share starts the download directly, while shareWithLoginCheck
 * first requires a logged-in user and a network connection.
 */
package app.share4;

import android.annotation.SuppressLint;

import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.kwik.webview.R;

import app.activity.BaseActivity;
import app.core.bridge.context.AppContext;
import app.bridge.StorageDirs;
import app.common.ResourceUtils;
import app.proxy.ProxyRegistry;
import app.sheet.LoadingDialog;
import app.util.DialogUtils;
import app.util.HandlerUtils;
import netinfo.NetworkUtils2;
import app.util.file.FileNames;

import download.manager.DownloadManager;
import download.manager.DownloadTask;

import java.io.File;

public final class ShareHelper {

    public static void share(String imageUrl) {
        downloadAndShare(imageUrl);
    }

    @SuppressLint("CheckResult")
    public static void shareWithLoginCheck(final String imageUrl) {
        //必须登陆才能分享
        if (!Me.getInstance().isLoggedIn()) {
            // When the user is not logged in, this starts login with a ShareLoginListener holding
            // the URL and returns; no download starts from this call.
            ProxyRegistry.get(LoginModuleBridge.class).login(AppContext.getCurrentActivity(),
                    40, ResourceUtils.getFormattedString(R.string.post_to_login), new ShareLoginListener(imageUrl));
            return;
        }
        if (!NetworkUtils2.isNetworkConnected()) {
            // With no connection, shows an error toast and returns without downloading.
            ToastUtil.error(R.string.network_failed_tip);
            return;
        }
        downloadAndShare(imageUrl);
    }

    public static void downloadAndShare(String imageUrl) {
        LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.setMessageResId(R.string.loading);
        BaseActivity activity = AppContext.getCurrentActivity();
        if (activity != null) {
            // The dialog is posted to the handler and shown only when an activity is current; the
            // same dialog is still passed to the download listener.
            HandlerUtils.post(() -> DialogUtils.showDialog(activity, loadingDialog));
        }

        String extension = "." + FileNames.getExtension(imageUrl);
        // The file name comes from the URL's hash code plus its extension, so the same URL always
        // maps to the same file.
        File shareImg = new File(StorageDirs.getFilesDir(), "share_img_" + imageUrl.hashCode() + extension);
        DownloadTask.Builder builder = new DownloadTask.Builder(imageUrl);
        builder.setDirectory(shareImg.getParent());
        builder.setFileName(shareImg.getName());
        builder.setPriority(3);
        // The listener receives both the loading dialog and the target file.
        DownloadManager.getInstance().addTask(builder, new ShareDownloadListener(loadingDialog, shareImg));
    }
}
