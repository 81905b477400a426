/*
 * Shares a group's local image files together. It fetches a short link for the caption, copies
 * each path listed in the group's tags into the share directory, and sends the resulting URIs
 * either directly to WhatsApp or through a multi-item chooser. Selection goes through a permission
 * request, and the copying runs off the main thread. A cancellable progress dialog and the
 * Disposable field let the user tear the chain down.
 */
package app.share.dispatch;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.dalrario.kwik.share.R;
import com.dalrario.kwik.share.util.ShareItem;
import com.dalrario.kwik.util.ToastUtil;

import app.music.model.FeedGroup;
import app.share.dialog.SharePlatformDialog;
import app.share.helper.FileUriUtil;
import app.share.helper.ShareDialogFactory;
import app.share.helper.ShareLinkFetcher;
import app.share.helper.ShareResultHandler;
import share.intent.PlatformFactory;
import app.share2.Share;
import share.intent.ShareTargetBase;
import app.sheet.LoadingDialog;
import app.common.PermissionHelper;
import app.common.ResourceUtils;
import app.bridge.DeviceConfig;
import app.network2.SchedulerPools;
import app.util.ClipboardUtil;
import app.util.DialogUtils;
import app.activity.BaseActivity;
import app.core.bridge.context.AppContext;
import app.core.main.api.url.UrlBuilder;
import com.dalrario.router.RouterType;
import app.util.file.FileUtils2;
import app.bridge.StorageDirs;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;

public class MultiImageShare extends ShareBase<FeedGroup> {
  public LoadingDialog dialog;
  public Disposable disposable;

  public MultiImageShare(BaseActivity host, FeedGroup model) {
    super(host, model);
    this.reporter.setContentType(2);
  }

  @Override
  public void share(Share.ShareCallback callback) {
    // This skips the chooser and goes straight to the more platform.
    shareToPlatform(R.id.platform_id_more, callback);
  }

  @SuppressLint("CheckResult")
  @Override
  public void onPlatformSelected(int platformId, int type, Share.ShareCallback callback) {
    setType(type);
    final ShareTargetBase platform = PlatformFactory.createPlatform(platformId, host);
    reporter.setSource(type);
    reporter.setPlatform(platform.getName());
    recordShare(platform, null);

    PermissionHelper.requestPermission(host, () -> {
      shareImages(platformId);
    }, () -> {
      onShareError(platform, null, "no permission");
    });
  }

  @Override
  public int getPlatformType() {
    // The reporting type comes from the group itself rather than from a stored field.
    return content.kind;
  }

  public final void showProgressDialog() {
    dialog = ShareDialogFactory.createShareDialog();
    dialog.setOnCancelListener((DialogInterface.OnCancelListener) dialog -> {
      if (disposable != null) {
        disposable.dispose();
        disposable = null;
      }
    });
    DialogUtils.showDialog(host, dialog);
  }

  public void shareImages(int platformId) {
    showProgressDialog();


    ShareTargetBase platform = PlatformFactory.createPlatform(platformId, host);
    ShareTargetBase.ShareRequest req = new ShareTargetBase.ShareRequest();

    ShareResultHandler handler = new ShareResultHandler(reporter, ShareItem.VIDEO.mValueId);

    // The short link is used only to build the caption; preparing the files does not depend on its
    // value.
    disposable = ShareLinkFetcher.fetchShortLink(buildStatusUrl(), handler)
        .doOnNext(url1 -> req.setText(getShareTitle(url1)))
        .flatMap(s -> prepareUris())
        .observeOn(SchedulerPools.MAIN_SCHEDULER)
        .doOnDispose(handler::onCanceled)
        .doFinally(() -> dialog.dismiss())
        .subscribe(s -> {
          req.uris = s;
          ClipboardUtil.copy(req.text);
          ToastUtil.normal(R.string.copyed_to_clipboard);
          onShareComplete(platform, req.title);
          // WhatsApp is used directly only when its platform reports it is available; otherwise
          // the chooser intent is sent.
          if (platformId == R.id.platform_id_whatsapp &&
              platform.isAvailable()) {
            platform.shareNoop(req, null);
          } else {
            sendIntent(req, null);
          }
        }, throwable ->
            onShareError(platform, null, Log.getStackTraceString(throwable)));
  }

  public final String buildStatusUrl() {
    String url = UrlBuilder.build("photo", RouterType.HTTPS);

    return Uri.parse(url)
        .buildUpon()
        .appendQueryParameter("local", "1")
        .appendQueryParameter("tab", "status")
        .appendQueryParameter("deviceId", DeviceConfig.getDeviceId())
        .toString();
  }

  public final Observable<ArrayList<Uri>> prepareUris() {
    // Tags are copied one by one in order, so the URI list matches the tag order. An empty tag
    // list yields an empty URI list, not an error.
    return Observable.fromIterable(content.tags)
        .observeOn(SchedulerPools.ASYNC_SCHEDULER)
        .map(path -> copyToShareDir(path))
        .collectInto(new ArrayList<Uri>(), ArrayList::add)
        .toObservable();
  }

  public final Uri copyToShareDir(String path) {
    // Each copy is named with a uvideo_ prefix joined to the given path string, under the share
    // directory.
    String target =
        StorageDirs.getShareDir().getAbsolutePath() + File.separator + "uvideo_" + path;
    File shareImageFile = new File(target);
    FileUtils2.copyFile(new File(path), shareImageFile);
    // The returned URI points at the copy, not at the source file.
    return FileUriUtil.getFileUri(AppContext.getContext(), shareImageFile.getAbsolutePath());
  }

  public void sendIntent(ShareTargetBase.ShareRequest req, ShareTargetBase.ShareListener listener) {
    Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
    intent.setType("*/*");
    intent.putExtra(Intent.EXTRA_TEXT, req.text);
    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, req.uris);
    launchChooser(intent, listener);
  }

  public final String getShareTitle(String url) {
    return ResourceUtils.getFormattedString(R.string.share_status_title, url);
  }

  @Override
  public SharePlatformDialog createChooser() {
    return null;
  }
}
