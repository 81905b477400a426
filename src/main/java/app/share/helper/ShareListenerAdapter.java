/*
 * Implements every ShareStateListener event, including the two inherited short link events, by
 * passing itself and the event's arguments to the matching ShareCallbacks method. To observe the
 * generator's stages, replace this adapter with setListener.
 */
package app.share.helper;

import app.media.url.PlayUrl;

/**
 * Default listener of FeedShareFileGenerator. Every event, shorten events included, goes to
 * ShareCallbacks, whose methods are empty.
 */
public class ShareListenerAdapter implements ShareStateListener {

    public final FeedShareFileGenerator generator;

    public ShareListenerAdapter(FeedShareFileGenerator generator) {
        this.generator = generator;
    }

    @Override
    public void onStart() {
        ShareCallbacks.notifyStart(this);
    }

    @Override
    public void onWatermarkStart() {
        ShareCallbacks.notifyWatermarkStart(this);
    }

    @Override
    public void onDownloadStart() {
        ShareCallbacks.notifyDownloadStart(this);
    }

    @Override
    public void onDownloadEnd(boolean success, Throwable t, PlayUrl playUrl) {
        ShareCallbacks.notifyDownloadEnd(this, success, t, playUrl);
    }

    @Override
    public void onWatermarkEnd(boolean success, Throwable t) {
        ShareCallbacks.notifyWatermarkEnd(this, success, t);
    }

    @Override
    public void onResult(boolean success, Throwable t, String shortUrl) {
        ShareCallbacks.notifyResult(this, success, t, shortUrl);
    }

    @Override
    public void onSharePrepareEnd(boolean success, String errMsg) {
        ShareCallbacks.notifySharePrepareEnd(this, success, errMsg);
    }

    @Override
    public void onCanceled() {
        ShareCallbacks.notifyCanceled(this);
    }
}
