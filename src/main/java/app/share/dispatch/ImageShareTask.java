/*
 * Shares an album's image or link. For Facebook it shortens the album link and posts it as plain
 * text through a chooser limited to the Facebook app; for any other platform it checks or requests
 * storage-write permission, then downloads the image into the app's files directory and hands the
 * file to FileDownloadListener. The loading dialog field is shared state: showLoading sets it in a
 * posted task and hideLoading dismisses whatever it holds. The static helpers expose hideLoading
 * and shareTextToFacebook to code holding a task reference.
 */
package app.share.dispatch;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;

import download.manager.DownloadManager;
import download.manager.DownloadTask;
import app.bridge.StorageDirs;
import app.core.bridge.context.AppContext;
import app.activity.BaseActivity;
import app.sheet.LoadingDialog;
import app.share2.Share;
import app.music.model.ShareAlbum;
import app.common.PermissionChecker;
import app.share.dialog.SharePlatformDialog;
import app.share.helper.ShareLinkFetcher;
import share.intent.PlatformFactory;
import share.intent.ShareTargetBase;
import app.share.platform.FacebookPlatform;
import app.share.platform.MorePlatform;
import app.share.platform.WhatsAppPlatform;
import app.util.DialogUtils;
import app.util.HandlerUtils;
import app.util.file.FileNames;

import com.dalrario.kwik.share.R;

import io.reactivex.internal.functions.Functions;

import java.io.File;
import java.util.Collections;

public class ImageShareTask extends ShareBase<ShareAlbum> {

    public ImageShareTask(BaseActivity host, ShareAlbum content) {
        super(host, content);
    }

    /**
     * Static wrapper around hideLoading for code that holds a task reference.
     */
    public static void hideLoadingOf(ImageShareTask task) {
        task.hideLoading();
    }

    public static void shareLinkToFacebook(ImageShareTask task, Share.ShareCallback callback, String shareUrl) {
        task.shareTextToFacebook(callback, shareUrl);
    }

    @Override
    public SharePlatformDialog createChooser() {
        return null;
    }

    @Override
    public int getPlatformType() {
        return 0;
    }

    @Override
    public void setProgress(float progress) {

    }

    @Override
    @SuppressLint("CheckResult")
    public void shareToPlatform(int platformId, Share.ShareCallback callback) {
        // Facebook gets a link rather than an image, so this path needs neither a download nor
        // storage permission.
        if (platformId == R.id.platform_id_facebook) {
            // Without a link there is nothing to shorten; the error is reported before any loading
            // dialog is shown, so there is none to hide.
            if (TextUtils.isEmpty(content.linkUrl)) {
                String msg = AppContext.getContext().getString(R.string.share_err);
                callback.onError(new Exception(msg), Collections.emptyMap());
                return;
            }
            showLoading();
            // The short link is delivered to ShareResultCallback; the subscription's own emissions
            // are dropped by the empty consumer.
            ShareLinkFetcher.fetchShortLink(
                    content.linkUrl,
                    new ShareResultCallback(this, callback))
                    .subscribe(Functions.emptyConsumer());
        } else {
            // Every non-Facebook platform needs the image written to storage first, hence the
            // write permission check.
            if (!PermissionChecker.hasPermission(host,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PermissionChecker.requestPermissions(
                        host,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                        .subscribe(aBoolean -> {
                            // A denied permission ends the share with the generic share error.
                            if (aBoolean) {
                                shareImage(platformId, callback);
                            } else {
                                String msg = AppContext.getContext().getString(R.string.share_err);
                                callback.onError(new Exception(msg), Collections.emptyMap());
                            }
                        }, Functions.emptyConsumer());
            } else {
                shareImage(platformId, callback);
            }
        }
    }

    @Override
    public void shareWithRange(int spreadType, int platformId, Share.ShareCallback callback) {

    }


    public final void shareImage(int platformId, final Share.ShareCallback callback) {
        showLoading();
        // Keeps the URL's extension on the saved file: if getExtension returns jpg, the name is
        // share_img_ followed by the URL's hash and .jpg.
        String ext = "." + FileNames.getExtension(content.imageUrl);
        // Naming by the URL's hashCode gives the same path each time the same URL is shared.
        final File file = new File(StorageDirs.getFilesDir(),
                "share_img_" + content.imageUrl.hashCode() + ext);
        DownloadTask.Builder builder = new DownloadTask.Builder(content.imageUrl);
        // Directory and name come from the File built above, so the download lands at the same
        // file that FileDownloadListener is given.
        builder.setDirectory(file.getParent());
        builder.setFileName(file.getName());
        builder.setPriority(3);

        final DownloadManager downloadManager = DownloadManager.getInstance();
        FileDownloadListener fileDownloadListener = new FileDownloadListener(this, platformId, file, callback);
        downloadManager.addTask(builder, fileDownloadListener);
    }

    public void shareToMore(File file, Share.ShareCallback callback) {
        // The More target receives the content text and the downloaded file together in one
        // request.
        ShareTargetBase.ShareRequest request = new ShareTargetBase.ShareRequest();
        request.text = content.text;
        request.file = file;
        // The factory result is cast, so this id must map to a MorePlatform; a null result ends
        // the share with the generic error.
        MorePlatform platform = (MorePlatform) PlatformFactory.createPlatform(R.id.platform_id_more, host);
        if (platform == null) {
            String msg = AppContext.getContext().getString(R.string.share_err);
            callback.onError(new Exception(msg), Collections.emptyMap());
            return;
        }
        platform.shareStream(request, new MoreListener(this, callback));
    }

    public void shareToWhatsApp(File file, Share.ShareCallback callback) {
        // Cast as in shareToMore; here the request is built only after the platform is known to
        // exist.
        WhatsAppPlatform platform = (WhatsAppPlatform) PlatformFactory.createPlatform(R.id.platform_id_whatsapp, host);
        if (platform == null) {
            String msg = AppContext.getContext().getString(R.string.share_err);
            callback.onError(new Exception(msg), Collections.emptyMap());
            return;
        }
        ShareTargetBase.ShareRequest request = new ShareTargetBase.ShareRequest();
        request.text = content.text;
        request.file = file;
        platform.shareFileWithMime(request, new WhatsAppListener(this, callback));
    }

    public final void shareTextToFacebook(Share.ShareCallback callback, String shareUrl) {
        // The Facebook platform object supplies the package name and is passed on to
        // PlatformListener; the share itself is a plain ACTION_SEND text intent.
        FacebookPlatform platform = (FacebookPlatform) PlatformFactory.createPlatform(R.id.platform_id_facebook, host);
        if (platform == null) {
            String msg = AppContext.getContext().getString(R.string.share_err);
            callback.onError(new Exception(msg), Collections.emptyMap());
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareUrl);
        // Setting the package limits the intent to the Facebook app.
        intent.setPackage(platform.getPackageName());
        launchChooser(intent, new PlatformListener(this, callback, platform));
    }

    public final void hideLoading() {
        // The dismiss runs later in a posted task and needs loadingDialog set by an earlier
        // showLoading.
        HandlerUtils.post(() -> loadingDialog.dismiss());
    }

    public final void showLoading() {
        HandlerUtils.post(() -> {
            // Each call creates a new dialog and replaces the reference, so only the latest one
            // can be dismissed through this field.
            loadingDialog = new LoadingDialog();
            loadingDialog.setMessageResId(R.string.loading);
            DialogUtils.showDialog(host, loadingDialog);
        });
    }

    /**
     * Written inside the posted showLoading task and read by hideLoading.
     */
    public LoadingDialog loadingDialog;
}
