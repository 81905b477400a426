/*
 * Stage events of FeedShareFileGenerator, added to the short link start and result events
 * inherited from the base callback.
 */
package app.share.helper;

import app.media.url.PlayUrl;

public interface ShareStateListener extends ShareLinkFetcher.ShareCallback {

    void onWatermarkStart();

    void onDownloadStart();

    void onDownloadEnd(boolean success, Throwable t, PlayUrl playUrl);

    void onWatermarkEnd(boolean success, Throwable t);

    void onSharePrepareEnd(boolean success, String errMsg);

    void onCanceled();
}
