package app.share.helper;

/**
 * Both methods have empty bodies, so calling them has no effect on the callback.
 */
public final class ShareCallbacks2 {
    public static void notifyStart(ShareLinkFetcher.ShareCallback cb) {

    }

    public static void notifyResult(ShareLinkFetcher.ShareCallback cb, boolean success, Throwable throwable, String shortLink) {

    }
}
