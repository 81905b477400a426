/*
 * Receives the result of an image request started by DetailLikeDrawables.loadDrawable. It stores a
 * non-null drawable in that object's cache under the request URI, then hands it to the waiting
 * listener.
 */
package app.detail.feed;

import android.graphics.drawable.Drawable;

import app.image.datasource.DrawableCallback;
import app.image.datasource.ProgressUpdater;

public class DrawableLoadCallback implements DrawableCallback {
    public final DetailLikeDrawables.DrawableListener listener;
    public final DetailLikeDrawables owner;
    public final String cacheKey;

    public DrawableLoadCallback(DetailLikeDrawables owner, String cacheKey,
                                DetailLikeDrawables.DrawableListener listener) {
        this.owner = owner;
        this.cacheKey = cacheKey;
        this.listener = listener;
    }

    @Override
    public void onDrawable(Drawable drawable) {
        // A null result is dropped: nothing is cached and the listener is not called.
        if (drawable == null) {
            return;
        }
        DetailLikeDrawables.getDrawableCache(owner).put(cacheKey, drawable);
        listener.onLoaded(drawable);
    }

    @Override
    public void onProgress(float progress) {
        ProgressUpdater.updateProgress(this, progress);
    }
}
