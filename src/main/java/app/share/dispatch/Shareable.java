package app.share.dispatch;

import app.share2.Share.ShareCallback;

import share.api.ShareView;

/**
 * A share flow that takes a picked platform with the source it was picked from. A ranged share
 * (ShareView.shareWithRange: platform id, then source, as its callers pass them) is that pick.
 */
public interface Shareable extends ShareView {
    void onPlatformSelected(int platformId, int source, ShareCallback callback);

    default void shareWithRange(int platformId, int source, ShareCallback callback) {
        onPlatformSelected(platformId, source, callback);
    }
}
