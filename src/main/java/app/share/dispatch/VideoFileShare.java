/*
 * Shares a feed video's local file rather than a link. The constructor fills the reporter with the
 * author, the photo id and a content type taken from the file path. The chooser lists apps that
 * handle the file's MIME type, limited to five fixed package names, then more. After a pick, the
 * share is recorded and permission requested; shareFile copies the video into the movies directory
 * and hands the copy to the target.
 */
package app.share.dispatch;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.dalrario.kwik.model.Video;
import com.dalrario.kwik.share.R;
import com.dalrario.kwik.util.ToastUtil;

import app.activity.BaseActivity;
import app.bridge.StorageDirs;
import app.common.PermissionHelper;
import app.photo.cache.VideoFileUtils;
import app.share.dialog.SharePlatformDialog;
import app.share.helper.SharePlatformFilter;
import app.share.helper.SharePlatformOrder;
import app.share2.Share.ShareCallback;
import app.util.MimeTypes;
import app.util.file.FileNames;
import app.util.file.FileUtils2;
import app.util.file.MediaTypes;
import share.intent.PlatformFactory;
import share.intent.ShareTargetBase;
import share.log.ShareEventLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoFileShare extends ShareBase<Video> {
    public VideoFileShare(final BaseActivity host, final Video content) {
        super(host, content);
        final ShareEventLog reporter = this.reporter;
        reporter.setAuthorId(content.mAuthor.mId);
        reporter.setPhotoId(content.mId);
        // Video and GIF paths both get content type 2, with GIF also tagged "gif"; any other path
        // gets 3.
        if (MediaTypes.isVideo(VideoFileUtils.getVideoPath(content))) {
            reporter.setContentType(2);
        } else {
            if (MediaTypes.isGif(VideoFileUtils.getVideoPath(content))) {
                reporter.setContentType(2);
                reporter.setVideoFormat("gif");
            } else {
                reporter.setContentType(3);
            }
        }
    }

    @Override
    public int getPlatformType() {
        return 8;
    }

    @Override
    public void onPlatformSelected(final int id, final int type, final ShareCallback callback) {
        setType(type);
        final ShareTargetBase target = PlatformFactory.createPlatform(id, host);
        if (target == null || content == null) return;
        final ShareEventLog reporter = this.reporter;
        reporter.setPlatform(target.getName());
        reporter.setSource(getType());
        // The share is recorded before permission and availability are known, so denied or
        // unavailable shares are recorded too, then reported as errors.
        recordShare(target, "");

        // If permission is granted, shareFile runs; otherwise "no permission" is reported with a
        // null target and URL.
        PermissionHelper.requestPermission(host, () -> shareFile(target), () -> onShareError(null, null, "no permission"));
    }

    @Override
    public SharePlatformDialog createChooser() {
        final List<Integer> sources = getInstalledPlatforms();
        SharePlatformOrder.applyRecentOrder(sources);

        sources.add(R.id.platform_id_more);
        return SharePlatformFilter.buildInstalledPlatforms(sources);
    }

    public final List<Integer> getInstalledPlatforms() {
        final List<Integer> support = new ArrayList<>();
        final List<String> packages = new ArrayList<>();
        // The MIME type comes from the absolute path of the video file, and the query intent has
        // only this type and no action.
        final String mimeType = MimeTypes.getMimeType(new File(VideoFileUtils.getVideoPath(content)).getAbsolutePath());
        final Intent intent = new Intent();
        intent.setType(mimeType);
        final PackageManager packageManager = host.getPackageManager();
        final List<ResolveInfo> candidates = packageManager.queryIntentActivities(intent, 0);
        for (final ResolveInfo info : candidates) {
            // Each process name is collected once and then compared with the fixed package names
            // below; the order of these checks sets the platform order before recent reordering.
            if (packages.contains(info.activityInfo.processName)) {
                continue;
            }
            packages.add(info.activityInfo.processName);
        }
        if (packages.contains("com.facebook.katana")) {
            support.add(R.id.platform_id_facebook);
        }
        if (packages.contains("com.whatsapp")) {
            support.add(R.id.platform_id_whatsapp);
        }
        if (packages.contains("com.facebook.orca")) {
            support.add(R.id.platform_id_messenger);
        }
        if (packages.contains("com.lenovo.anyshare")) {
            support.add(R.id.platform_id_shareit);
        }
        if (packages.contains("com.instagram.android")) {
            support.add(R.id.platform_id_instagram);
        }
        return support;
    }

    public void shareFile(final ShareTargetBase target) {
        // Each failure path reports with a null target and URL and returns before any copy is
        // made.
        if (!target.isAvailable()) {
            ToastUtil.error(R.string.share_not_install);
            onShareError(null, null, "app not install");
            return;
        }
        final File src = new File(VideoFileUtils.getVideoPath(content));
        if (!src.exists()) {
            onShareError(null, null, "file not exist");
            return;
        }
        final ShareTargetBase.ShareRequest request = new ShareTargetBase.ShareRequest();
        // The request gets the copy, not the original, plus the photo id; completion is logged
        // right after the handoff.
        request.file = copyToShareFile(src);
        request.photoId = content.mId;
        request.fileShare = true;
        target.shareFileFallback(request, null);
        onShareComplete(target, "");
    }

    public final File copyToShareFile(final File src) {
        // Example: country "US" and a safe name "a_b.mp4" give "uvideo__US_a_b.mp4" in the movies
        // directory; an empty country gives "uvideo___a_b.mp4".
        final File file = new File(StorageDirs.getMoviesDir(), "uvideo__" + Locale.getDefault().getCountry() + "_" + FileNames.toSafeName(src.getPath()));
        FileUtils2.copyFile(src, file);
        return file;
    }
}
