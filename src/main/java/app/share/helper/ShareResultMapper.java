/*
 * Rx mapping function that takes a local file path, stores it on the PlayUrl given at construction
 * through FeedVideoLoader.setLocalPath, and returns that same PlayUrl instance.
 */
package app.share.helper;

import app.media.url.PlayUrl;

import io.reactivex.functions.Function;

public final class ShareResultMapper implements Function {

    private final PlayUrl shareView;

    public ShareResultMapper(PlayUrl shareView) {
        this.shareView = shareView;
    }


    @Override
    public final Object apply(Object source) {
        PlayUrl shareView = this.shareView;
        String localPath = (String) source;

        FeedVideoLoader.setLocalPath(shareView, localPath);
        return shareView;
    }
}
