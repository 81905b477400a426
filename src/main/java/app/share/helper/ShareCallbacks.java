/*
 * Static sinks that ShareListenerAdapter forwards each event to. Every body is empty, so a
 * generator left with its default listener reports nothing beyond its log lines.
 */
package app.share.helper;

import app.media.url.PlayUrl;

// No-op default implementations of the ShareStateListener callbacks.
public final class ShareCallbacks {

    public static void notifyCanceled(ShareStateListener stateListener) {}

    public static void notifySharePrepareEnd(ShareStateListener stateListener, boolean success, String errMsg) {}

    public static void notifyWatermarkEnd(ShareStateListener stateListener, boolean success, Throwable t) {}

    public static void notifyDownloadEnd(ShareStateListener stateListener, boolean success, Throwable t, PlayUrl url) {}

    public static void notifyDownloadStart(ShareStateListener stateListener) {}

    public static void notifyWatermarkStart(ShareStateListener stateListener) {}

    /**
     * Takes the base callback type because the adapter passes itself for the short link events as
     * well.
     */
    public static void notifyStart(ShareLinkFetcher.ShareCallback cb) {

    }

    public static void notifyResult(ShareLinkFetcher.ShareCallback cb, boolean success, Throwable throwable, String shortLink) {

    }
}
