/*
 * Extends ShareResultHandler to drive a video share for a FeedSharePresenter; each hook first runs
 * the base handling, then updates the owner. A result builds a fresh pendingShare with the URL and
 * the title text. A successful prepare attaches the prepared file, copies the text and shares it
 * as a photo request. Download failure, a failed prepare and cancel each show an error toast.
 */
package app.share.dispatch;

import com.dalrario.kwik.share.R;
import com.dalrario.kwik.util.ToastUtil;

import app.media.url.PlayUrl;
import app.share.helper.ShareResultHandler;
import app.share.helper.ShareTypeUtil;
import share.intent.ShareTargetBase;
import share.log.ShareEventLog;

import java.io.File;

public class VideoDownloadListener extends ShareResultHandler {
    public final FeedSharePresenter owner;
    public final ShareTargetBase platform;

    public VideoDownloadListener(final FeedSharePresenter owner, final ShareEventLog reporter, final int type, final ShareTargetBase platform) {
        super(reporter, type);
        this.owner = owner;
        this.platform = platform;
    }


    @Override
    public void onResult(final boolean success, final Throwable throwable, final String url) {
        super.onResult(success, throwable, url);
        // pendingShare is replaced on every result, discarding any earlier request;
        // onSharePrepareEnd reads it, so a result must arrive before a successful prepare.
        owner.pendingShare = new ShareTargetBase.ShareRequest();
        final ShareTargetBase.ShareRequest request = owner.pendingShare;
        request.title = url;
        request.text = FeedSharePresenter.buildShareTitle(owner, url, owner.feed, platform.getLabel(), ShareTypeUtil.getShareTypeTag(owner.shareType));
    }

    @Override
    public void onDownloadStart() {
        super.onDownloadStart();
        owner.shareTask.updateDownloadProgress(owner.progress);
    }

    @Override
    public void onDownloadEnd(boolean success, Throwable throwable, PlayUrl url) {
        super.onDownloadEnd(success, throwable, url);
        if (!success) {
            ToastUtil.error(R.string.network_unavailable);
        }
    }

    @Override
    public void onSharePrepareEnd(boolean success, String path) {
        super.onSharePrepareEnd(success, path);

        if (success) {
            // Completion is logged with a null target and URL before the file is shared.
            owner.onShareComplete((ShareTargetBase) null, null);
            owner.pendingShare.file = new File(path);
            owner.pendingShare.fileShare = true;
            FeedSharePresenter.copyText(owner, owner.pendingShare.text);
            owner.sharePhoto(owner.pendingShare, null);
        } else {
            ToastUtil.error(R.string.share_err);
        }
    }

    @Override
    public void onCanceled() {
        super.onCanceled();
        ToastUtil.error(R.string.share_err);
    }
}
