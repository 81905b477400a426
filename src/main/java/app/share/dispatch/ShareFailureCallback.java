/*
 * Short-link result handler for feed shares. After the base handler processes the result, it
 * always passes the short URL to the presenter's shareShortLink with the original callback, even
 * when an error arrived.
 */
package app.share.dispatch;

import app.share.helper.ShareResultHandler;
import share.log.ShareEventLog;
import app.share2.Share;

public class ShareFailureCallback extends ShareResultHandler {
  public final FeedSharePresenter presenter;
  public final Share.ShareCallback callback;

  public ShareFailureCallback(FeedSharePresenter presenter, ShareEventLog reporter, int share_type, Share.ShareCallback callback) {
    super(reporter, share_type);
    this.presenter = presenter;
    this.callback = callback;
  }

  @Override
  public void onResult(boolean noChannel, Throwable throwable, String shortLinkUrl) {
    super.onResult(noChannel, throwable, shortLinkUrl);
    FeedSharePresenter.shareShortLink(this.presenter, shortLinkUrl, this.callback);
  }
}
