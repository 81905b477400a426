/*
 * Download callback for one file being shared. On success it clears the task record, hides the
 * owner's loading state, and passes the file to the WhatsApp path when that platform was picked,
 * or to the more path for any other id. On error it reports a generic localized failure instead.
 */
package app.share.dispatch;

import com.dalrario.kwik.share.R;

import app.share2.Share;
import download.manager.DownloadListener2;
import download.manager.DownloadManager;
import download.manager.DownloadTask;
import app.core.bridge.context.AppContext;

import java.io.File;
import java.util.Collections;

public class FileDownloadListener extends DownloadListener2 {
  public final ImageShareTask owner;
  public final int platformId;
  public final File file;
  public final Share.ShareCallback callback;

  public FileDownloadListener(ImageShareTask owner, int platformId, File file, Share.ShareCallback callback) {
    this.owner = owner;
    this.platformId = platformId;
    this.file = file;
    this.callback = callback;
  }

  @Override
  public void onError(DownloadTask task, Throwable error) {
    String message = AppContext.getContext().getString(R.string.share_err);
    callback.onError(new Exception(message), Collections.emptyMap());
    // The task record is removed on both outcomes: after the error is reported here, but before
    // routing on success.
    DownloadManager.getInstance().removeTaskRecord(task);
    ImageShareTask.hideLoadingOf(owner);
  }

  @Override
  public void onSuccess(DownloadTask task) {
    DownloadManager.getInstance().removeTaskRecord(task);
    ImageShareTask.hideLoadingOf(owner);
    if (platformId == R.id.platform_id_whatsapp) {
      owner.shareToWhatsApp(file, callback);
    } else {
      owner.shareToMore(file, callback);
    }
  }

  @Override
  public void onEnd(DownloadTask task) {
    super.onEnd(task);
    // Loading is hidden here as well as in onError and onSuccess.
    ImageShareTask.hideLoadingOf(owner);
  }
}
