/*
 * Shares a group of feed videos as one multi-file post. It fetches a short link, downloads every
 * feed's video, watermarks each file, then sends the URIs with a caption, either directly to
 * WhatsApp or through a system chooser. Downloads and watermarking run on the async scheduler, and
 * results are delivered on the main thread. A cancellable progress dialog and the Disposable field
 * tie cancellation to the running chain. The first feed serves as the base content.
 */
package app.share.dispatch;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.dalrario.kwik.model.Feed;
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
import app.core.main.util.WatermarkMaker;
import app.bridge.DeviceConfig;
import app.feed.download.FeedCacheDownloader;
import app.network2.SchedulerPools;
import app.util.ClipboardUtil;
import app.util.DialogUtils;
import app.activity.BaseActivity;
import app.core.bridge.context.AppContext;
import app.core.main.api.url.UrlBuilder;
import com.dalrario.router.RouterType;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;

public class FeedStatusShare extends ShareBase<Feed> {
  public LoadingDialog dialog;
  public final FeedGroup model;
  public Disposable disposable;

  public FeedStatusShare(BaseActivity host, FeedGroup model) {
    // The group must hold at least one feed, because an empty list makes get(0) throw.
    super(host, model.feeds.get(0));
    this.type = model.kind;
    this.model = model;
    this.reporter.setContentType(2);
  }

  @Override
  public SharePlatformDialog createChooser() {
    return null;
  }

  @SuppressLint("CheckResult")
  @Override
  public void onPlatformSelected(int platformId, int type, Share.ShareCallback callback) {
    setType(type);
    final ShareTargetBase platform = PlatformFactory.createPlatform(platformId, host);
    reporter.setSource(type);
    reporter.setPlatform(platform.getName());
    // The selection is recorded before the permission request, so it is counted even if permission
    // is then denied.
    recordShare(platform, null);

    PermissionHelper.requestPermission(host, () -> {
      shareStatus(platformId);
    }, () -> {
      onShareError(platform, null, "no permission");
    });
  }

  public void shareStatus(int platformId) {
    showProgressDialog();

    // A fresh platform instance is created here; the one built in onPlatformSelected is not passed
    // in.
    final ShareTargetBase platform = PlatformFactory.createPlatform(platformId, host);
    final ShareTargetBase.ShareRequest req = new ShareTargetBase.ShareRequest();

    ShareResultHandler handler = new ShareResultHandler(reporter, ShareItem.VIDEO.mValueId);
    String url = buildStatusUrl();

    disposable = ShareLinkFetcher.fetchShortLink(url, handler)
        .doOnNext(originUrl -> {
          handler.onDownloadStart();
          // The short link becomes the request title and is also formatted into the caption text.
          req.title = originUrl;
          req.text = getShareTitle(originUrl);
        })
        .flatMap(s -> Observable.fromIterable(model.feeds))
        .observeOn(SchedulerPools.ASYNC_SCHEDULER)
        .concatMap(feed -> {
          // concatMap downloads one feed at a time in group order. Only completed results pass the
          // filter, so each feed contributes its final file path.
          Log.d("StatusFeedShare", "download feed: " + feed);
          return FeedCacheDownloader
              .downloadVideo(feed)
              .filter(result -> result.isCompleted());
        })
        .collectInto(new ArrayList<String>(), (list, result) -> list.add(result.getFilePath()))
        .flatMapObservable(list -> {
          // This runs once every download has finished, since collectInto emits only after the
          // upstream completes.
          handler.onDownloadEnd(true, null, null);
          handler.onWatermarkStart();
          return Observable.fromIterable(list);
        })
        .concatMap(s -> {
          // Watermarks are made one at a time, so the URIs keep the same order as the downloaded
          // files.
          Log.d("StatusFeedShare", "create watermark: " + s);
          return WatermarkMaker.createWatermark(
              host, new File(s), null, null, 1)
              .toObservable();
        })
        .collectInto(new ArrayList<Uri>(), (list, s) -> list.add(toShareUri(s)))
        .observeOn(SchedulerPools.MAIN_SCHEDULER)
        .doOnDispose(() -> {
          // This runs when the dialog's cancel listener disposes the chain, reporting the share as
          // canceled to the handler.
          ToastUtil.error(R.string.share_err);
          handler.onCanceled();
        })
        .doFinally(() -> dialog.dismiss())
        .subscribe(uris -> {
          Log.d("StatusFeedShare", "onsuccess");
          handler.onWatermarkEnd(true, null);
          onShareComplete(platform, null);
          req.uris = uris;
          // The caption goes to the clipboard as well as into the request.
          copyToClipboard(req.text);
          shareViaPlatform(platformId, req);
        }, throwable -> {
          ToastUtil.error(R.string.share_err);
          onShareError(platform, null, Log.getStackTraceString(throwable));
          Log.d("StatusFeedShare", "onerror when final", throwable);
        });
  }

  public final Uri toShareUri(String file) {
    return FileUriUtil.getFileUri(AppContext.getContext(), file);
  }

  public final void showProgressDialog() {
    dialog = ShareDialogFactory.createShareDialog();
    // Cancelling disposes the running chain and clears the field, so a second cancel does nothing.
    dialog.setOnCancelListener((DialogInterface.OnCancelListener) dialog -> {
      if (disposable != null) {
        disposable.dispose();
        disposable = null;
      }
    });
    DialogUtils.showDialog(host, dialog);
  }

  public final String buildStatusUrl() {
    String url = UrlBuilder.build("photo", RouterType.HTTPS);

    // Any query already in the built URL is kept, and local, tab and deviceId are appended after
    // it.
    return Uri.parse(url)
        .buildUpon()
        .appendQueryParameter("local", "1")
        .appendQueryParameter("tab", "status")
        .appendQueryParameter("deviceId", DeviceConfig.getDeviceId())
        .toString();
  }

  @Override
  public int getPlatformType() {
    return type;
  }

  public final String getShareTitle(String url) {
    return ResourceUtils.getFormattedString(R.string.share_status_title, url);
  }

  public final void copyToClipboard(String s) {
    ClipboardUtil.copy(s);
    ToastUtil.normal(R.string.copyed_to_clipboard);
  }

  public final void shareViaPlatform(int platformId, ShareTargetBase.ShareRequest req) {
    // WhatsApp is used directly only when its platform reports it is available. Otherwise, and for
    // every other platform, the files go out through a multi-item send chooser.
    if (platformId == R.id.platform_id_whatsapp) {
      ShareTargetBase platform = PlatformFactory.createPlatform(platformId, host);
      if (platform.isAvailable()) {
        platform.shareNoop(req, null);
        return;
      }
    }
    Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
    // The wildcard type lets targets accept text and file streams together.
    intent.setType("*/*");
    intent.putExtra(Intent.EXTRA_TEXT, req.text);
    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, req.uris);
    launchChooser(intent, null);
  }
}
