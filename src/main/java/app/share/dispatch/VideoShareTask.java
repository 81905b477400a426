/*
 * Shares a linked image or video. createChooser turns the model's platform keys into a dialog,
 * onPlatformSelected asks for permission, and shareVideo starts a download of the media URL.
 * ImageDownloadCallback then calls shareFile, which copies the file into the movies directory,
 * shortens the link through ShareTextSuccessCallback or ShareTextErrorCallback when there is one,
 * and ends in shareMedia, which hands the request to the platform. The loading dialog is shown
 * before the download and hidden by the download callback.
 */
package app.share.dispatch;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import download.manager.DownloadManager;
import download.manager.DownloadTask;
import app.bridge.StorageDirs;
import app.core.bridge.context.AppContext;
import app.activity.BaseActivity;
import app.sheet.LoadingDialog;
import app.share2.PlatformIds;
import app.share2.Share;
import app.music.model.LinkShareModel;
import app.common.PermissionHelper;
import app.share.dialog.SharePlatformDialog;
import app.share.helper.ShareLinkFetcher;
import app.share.helper.SharePlatformFilter;
import share.intent.PlatformFactory;
import share.intent.ShareTargetBase;
import app.util.HandlerUtils;
import app.util.file.FileNames;
import app.util.file.FileUtils2;

import com.dalrario.kwik.share.R;
import com.dalrario.kwik.util.ToastUtil;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class VideoShareTask extends ShareBase<LinkShareModel> {

    public VideoShareTask(BaseActivity host, LinkShareModel content) {
        super(host, content);
    }

    /**
     * Static wrapper through which ImageDownloadCallback hides this task's loading dialog.
     */
    public static void hideLoadingOf(VideoShareTask task) {
        task.hideLoading();
    }

    /**
     * Both link callbacks finish the share through this after setting info.text.
     */
    public static void shareWithPlatform(VideoShareTask task, ShareTargetBase platform, ShareTargetBase.ShareRequest info, Share.ShareCallback callback) {
        task.shareMedia(platform, info, callback);
    }

    @Override
    public SharePlatformDialog createChooser() {
        final List<Integer> items = new ArrayList<>();
        // Keys that PlatformIds maps to 0 are skipped, so they never reach the dialog builder.
        for (String platform : content.platforms) {
            int platformId = PlatformIds.getPlatformIdByKey(platform);
            if (platformId != 0) {
                items.add(platformId);
            }
        }
        // The dialog itself is built by SharePlatformFilter from the collected ids.
        return SharePlatformFilter.buildInstalledPlatforms(items);
    }

    @Override
    public int getPlatformType() {
        return 0;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onPlatformSelected(int platformId, int spreadType, Share.ShareCallback callback) {
        // The first lambda starts the download; the second reports the generic share error.
        PermissionHelper.requestPermission(
                host,
                () -> shareVideo(platformId, callback),
                () -> {
                    String msg = AppContext.getContext().getString(R.string.share_err);
                    callback.onError(new Exception(msg), Collections.emptyMap());
                });
    }

    public final void shareVideo(int platformId, final Share.ShareCallback callback) {
        final ShareTargetBase platform = PlatformFactory.createPlatform(platformId, host);
        // Returns with no callback and before any loading dialog is shown when the platform cannot
        // be created or there is no content.
        if (platform == null || content == null) {
            return;
        }

        showLoading();
        // The media URL supplies the file's extension and name: if getExtension returns mp4, the
        // file is the URL's hash followed by .mp4, with no prefix, unlike ImageShareTask.
        String ext = "." + FileNames.getExtension(getShareTitle());
        final File file = new File(StorageDirs.getFilesDir(),
                getShareTitle().hashCode() + ext);
        DownloadTask.Builder builder = new DownloadTask.Builder(getShareTitle());
        builder.setDirectory(file.getParent());
        builder.setFileName(file.getName());
        builder.setPriority(3);

        final DownloadManager downloadManager = DownloadManager.getInstance();
        // The listener keeps the platform and callback so that shareFile can continue once the
        // file is saved.
        ImageDownloadCallback imageDownloadCallback = new ImageDownloadCallback(this, platform, callback);
        downloadManager.addTask(builder, imageDownloadCallback);
    }

    public void shareFile(final ShareTargetBase platform, String videoPath, final Share.ShareCallback callback) {
        // Checked only after the download; an unavailable target shows a toast and goes to
        // onShareError, and the callback passed in is not called here.
        if (!platform.isAvailable()) {
            ToastUtil.error(R.string.share_not_install);
            onShareError(null, null, "app not install");
            return;
        }

        File video = new File(videoPath);
        // A missing downloaded file also goes to onShareError without calling the callback.
        if (!video.exists()) {
            onShareError(null, null, "file not exist");
            return;
        }

        final ShareTargetBase.ShareRequest info = new ShareTargetBase.ShareRequest();
        // The request carries the copy made in the movies directory, not the downloaded file.
        info.file = transcodeVideo(video);
        info.title = content.title;

        // With a link, info.text is set only once shortening finishes, in one of the two
        // callbacks, and both then call shareMedia; without one, the plain content text is used at
        // once.
        if (!TextUtils.isEmpty(content.linkUrl)) {
            Consumer<String> successCallback = new ShareTextSuccessCallback(this, info, platform, callback);

            Consumer<Throwable> errorCallback = new ShareTextErrorCallback(this, info, platform, callback);

            // Results arrive through the subscribe consumers; the second argument is null here,
            // unlike in ImageShareTask.
            ShareLinkFetcher.fetchShortLink(content.linkUrl, null)
                    .subscribe(successCallback, errorCallback);
        } else {
            info.text = content.text;
            shareMedia(platform, info, callback);
        }
    }

    public final void shareMedia(ShareTargetBase platform, ShareTargetBase.ShareRequest info, Share.ShareCallback callback) {
        // Type image picks shareImage; any other type, null included, goes to shareVideo, since
        // TextUtils.equals handles null.
        if (TextUtils.equals(content.type, "image")) {
            platform.shareImage(info, new PlatformCallback(callback));
        } else {
            platform.shareVideo(info, new PlatformCallback(callback));
        }
        // Recording and the callback's onSuccess run straight after the hand-off, without waiting
        // for PlatformCallback to hear from the platform.
        recordShare(platform, "");
        if (callback != null) {
            callback.onSuccess(platform.getIconRes(), null);
        }
    }

    public final String getShareTitle() {
        // Returns imageUrl when the type is image and videoUrl otherwise; shareVideo uses the
        // result as the download URL and to name the local file.
        if (TextUtils.equals(content.type, "image")) {
            return ((LinkShareModel) content).imageUrl;
        }
        return ((LinkShareModel) content).videoUrl;
    }

    public final void hideLoading() {
        // Runs later in a posted task and needs loadingDialog set by an earlier showLoading.
        HandlerUtils.post(() -> loadingDialog.dismiss());
    }

    public final void showLoading() {
        HandlerUtils.post(() -> {
            loadingDialog = new LoadingDialog();
            loadingDialog.setMessageResId(R.string.loading);
            // Unlike ImageShareTask, this shows the dialog directly through the host's support
            // fragment manager.
            loadingDialog.show(host.getSupportFragmentManager(), null);
        });
    }

    // Copies the downloaded file to the movies directory under a country-tagged name.
    public final File transcodeVideo(File video) {
        String country = Locale.getDefault().getCountry();
        // The name is built from the whole source path made safe by toSafeName, not just the file
        // name; with country US it starts with uvideo__US_.
        String fileName = "uvideo__" + country + "_" + FileNames.toSafeName(video.getPath());
        File file = new File(StorageDirs.getMoviesDir(), fileName);
        FileUtils2.copyFile(video, file);
        return file;
    }

    /**
     * Set inside the posted showLoading task; hideLoading needs it set first.
     */
    public LoadingDialog loadingDialog;

    /**
     * Adapts the platform's listener calls to the Share callback; a null callback is ignored in
     * every method.
     */
    private class PlatformCallback implements ShareTargetBase.ShareListener {

        public Share.ShareCallback callback;

        public PlatformCallback(Share.ShareCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(ShareTargetBase platform, Map<String, Object> params) {
            if (callback != null) {
                // Passes 0 as the icon when the platform is null.
                callback.onCancel(platform == null ? 0 : platform.getIconRes(), params);
            }
        }

        @Override
        public void onError(Throwable t, Map<String, Object> params) {
            if (callback != null) {
                callback.onError(t, params);
            }
        }

        @Override
        public void onCancel(ShareTargetBase platform, Map<String, Object> params) {
            // Nothing is forwarded when the platform is null.
            if (callback != null && platform != null) {
                callback.onSuccess(platform.getIconRes(), params);
            }
        }

    }
}
