package app.share.dispatch;

import app.share2.Share.ShareCallback;

import share.api.ShareView;

/**
 * A share flow that has no spread range of its own ignores a ranged share.
 */
public interface Shareable extends ShareView {
    default void shareWithRange(int start, int end, ShareCallback callback) {
    }
}
