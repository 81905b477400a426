/*
 * Runs a two-step link share. The selected platform id becomes a ShareTargetBase, a share URL is
 * built and logged, a short link is fetched while a cancellable progress dialog shows, and the
 * resulting request is sent to the target. Subclasses supply the URL, titles, text and send call,
 * and callback platforms skip the fetch through shareDirect. progressDialog and pendingRequest are
 * shared between doShare and the dialog's cancel listener.
 */
package app.share.dispatch;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

import com.dalrario.kwik.share.R;
import com.dalrario.kwik.util.ToastUtil;

import app.activity.BaseActivity;
import app.share.helper.ShareDialogFactory;
import app.share.helper.ShareLinkFetcher;
import app.share2.Share.ShareCallback;
import app.sheet.LoadingDialog;
import app.util.ClipboardUtil;
import app.util.DialogUtils;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import share.intent.CallbackPlatform;
import share.intent.PlatformFactory;
import share.intent.ShareTargetBase;

/**
 * 主要用于两跳链接分享
 */
public abstract class PlatformShareBase<T> extends ShareBase<T> {
    /**
     * Created anew on each showProgressDialog call and dismissed by doShare's doFinally.
     */
    public LoadingDialog progressDialog;
    /**
     * Holds the fetch subscription from the last doShare; it is set back to null only when the
     * dialog is cancelled.
     */
    public Disposable pendingRequest;

    public PlatformShareBase(final BaseActivity host, final T content) {
        super(host, content);
    }

    public abstract String buildShareUrl(final ShareTargetBase target, final String keyPrefix);

    public abstract String getDetailTitle();

    public abstract String getShareTitle();

    public abstract String buildShareText(final String url);

    public abstract void sendContent(final ShareTargetBase target, final ShareTargetBase.ShareRequest request);

    public abstract void shareDirect(final CallbackPlatform platform);

    @Override
    public void onPlatformSelected(final int id, final int type, final ShareCallback callback) {
        sharePlatform(id, type, callback);
    }

    public final void sharePlatform(final int id, final int type, final ShareCallback callback) {
        // The type is set before the target lookup, so it changes even when the method returns
        // early on a null target or content.
        setType(type);
        final ShareTargetBase target = PlatformFactory.createPlatform(id, host);
        if (target == null || content == null) return;
        if (target instanceof CallbackPlatform) {
            shareDirect((CallbackPlatform) target);
            return;
        }
        // The URL built here with "share_link" is the one logged; doShare builds it again with the
        // same prefix.
        final String url = buildShareUrl(target, "share_link");
        recordShare(target, url);
        // An unavailable target has already been recorded above; it is then reported as an error
        // with "app not install" and never reaches doShare.
        if (!target.isAvailable()) {
            ToastUtil.error(R.string.share_not_install);
            onShareError(target, url, "app not install");
            return;
        }
        doShare(target, callback);
    }

    public final void showProgressDialog() {
        progressDialog = ShareDialogFactory.createShareDialog();
        // Cancelling the dialog disposes the fetch, which fires doOnDispose and so onShareStarted
        // for that target.
        progressDialog.setOnCancelListener(dialog -> {
            if (pendingRequest != null) {
                pendingRequest.dispose();
                pendingRequest = null;
            }
        });
        DialogUtils.showDialog(host, progressDialog);
    }

    @SuppressLint("CheckResult")
    public final void doShare(final ShareTargetBase target, final ShareCallback callback) {
        showProgressDialog();
        final String url = buildShareUrl(target, "share_link");
        final ShareTargetBase.ShareRequest request = new ShareTargetBase.ShareRequest();
        // The request carries the raw content as extra, the detail title as package, the long URL
        // as title and the share title as subject; LinkRequestListener rewrites title and text
        // with the short link.
        request.setExtra(content);
        request.setPackage(getDetailTitle());
        request.setTitle(url);
        request.setSubject(getShareTitle());
        // The subscription is kept for the dialog's cancel listener. Errors are printed and passed
        // to onShareError; callback is told only of success.
        pendingRequest = ShareLinkFetcher.fetchShortLink(url, new LinkRequestListener(this, request))
                .doOnNext((shortUrl) -> {
                    if (callback != null) callback.onSuccess(target.getIconRes(), null);
                    onShareComplete(target, shortUrl);
                    sendContent(target, request);
                    // platforms that drop the text get it through the clipboard
                    if (!target.isEnabled()) {
                        ClipboardUtil.copy(request.text);
                        ToastUtil.normal(R.string.copyed_to_clipboard);
                    }
                })
                .doOnDispose(() -> onShareStarted(target, url))
                .doFinally(() -> progressDialog.dismiss())
                .subscribe(Functions.emptyConsumer(), (e) -> {
                    e.printStackTrace();
                    onShareError(target, url, e.toString());
                });
    }

    @Override
    public void recordShare(ShareTargetBase target, String url) {
        // Platform name, URL and source type are set on the reporter before the base class records
        // the share.
        reporter.setPlatform(target.getName());
        reporter.setUrl(url);
        reporter.setSource(getType());
        super.recordShare(target, url);
    }
}
