/*
 * Share that ignores show and every share call, so callers can use it without null checks; only
 * setProgress acts, forwarding to ShareUtils.setProgress. Share.EMPTY holds one instance.
 */
package app.share2;

public final class NoOpShare implements Share {
    @Override
    public void show() {
        // no-op
    }

    @Override
    public void setProgress(float progress) {
        ShareUtils.setProgress(this, progress);
    }

    @Override
    public void shareWithRange(int start, int end, ShareCallback shareCallback) {
        // no-op
    }

    @Override
    public void shareToPlatform(int platformId, ShareCallback shareCallback) {
        // no-op
    }

    @Override
    public void share(ShareCallback shareCallback) {
        // no-op
    }
}
