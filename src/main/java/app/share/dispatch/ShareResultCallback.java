/*
 * Receives the short-link result for a share. Loading is hidden first on every outcome. A
 * non-empty link is then shared to Facebook through the owner, while a failure or a null or empty
 * link is reported as a generic localized error.
 */
package app.share.dispatch;

import android.text.TextUtils;

import com.dalrario.kwik.share.R;

import app.share.helper.ShareLinkFetcher;
import app.share2.Share;
import app.core.bridge.context.AppContext;

import java.util.Collections;

public class ShareResultCallback implements ShareLinkFetcher.ShareCallback {
  public final ImageShareTask owner;
  public final Share.ShareCallback callback;

  public ShareResultCallback(ImageShareTask owner, Share.ShareCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onResult(boolean success, Throwable error, String url) {
    ImageShareTask.hideLoadingOf(owner);
    // Both the success flag and a non-empty URL are required. The passed error is not forwarded;
    // the callback gets only the localized message.
    if (success && !TextUtils.isEmpty(url)) {
      ImageShareTask.shareLinkToFacebook(owner, callback, url);
    } else {
      String message = AppContext.getContext().getString(R.string.share_err);
      callback.onError(new Exception(message), Collections.emptyMap());
    }
  }
}
