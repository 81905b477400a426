/*
 * Loads like-button images whose URLs come from AppConfigStore and applies them to a LikeButton.
 * Each loaded Drawable is kept in a per-URL map on one lazily created shared instance. Both apply
 * methods go through loadDrawable, which answers from the map at once or starts an image request
 * whose DrawableLoadCallback fills the map and then calls the listener.
 */
package app.detail.feed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.facebook.imagepipeline.request.ImageRequest;
import com.like.LikeButton;

import app.bridge.AppConfigStore;
import app.image.datasource.ImageLoader;
import app.util.BitmapUtils;

import java.util.HashMap;

/**
 * 点赞相关的配置资源加载
 */
public final class DetailLikeDrawables {

    public interface DrawableListener {
        void onLoaded(Drawable drawable);
    }

    private static final class InstanceHolder {
        public static final DetailLikeDrawables INSTANCE = new DetailLikeDrawables();
    }

    public static DetailLikeDrawables getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public HashMap<String, Drawable> drawableCache = new HashMap<>();

    public DetailLikeDrawables() {
    }

    /**
     * An empty URL is skipped and leaves the button's current image; the one double-like image
     * serves as both the liked and the unliked drawable.
     */
    public void applyLikeDrawables(LikeButton likeButton) {
        String doubleLikeUrl = AppConfigStore.getDoubleLikeDrawable();
        String explodeUrl = AppConfigStore.getExplodeDrawable();

        if (!TextUtils.isEmpty(doubleLikeUrl)) {
            loadDrawable(doubleLikeUrl, drawable -> {
                likeButton.setLikeDrawable(drawable);
                likeButton.setUnlikeDrawable(drawable);
            });
        }
        if (!TextUtils.isEmpty(explodeUrl)) {
            loadDrawable(explodeUrl, drawable -> likeButton.setExplodingDotBitmap(BitmapUtils.toBitmap(drawable)));
        }
    }

    /**
     * Only the liked drawable is replaced here, and the explode image also sets an explode scale
     * of 0.5 and an animation scale factor of 1.5.
     */
    public void applyLikeAnimation(LikeButton likeButton) {
        String likeUrl = AppConfigStore.getLikeDrawable();
        String explodeUrl = AppConfigStore.getExplodeDrawable();

        if (!TextUtils.isEmpty(likeUrl)) {
            loadDrawable(likeUrl, drawable -> likeButton.setLikeDrawable(drawable));
        }
        if (!TextUtils.isEmpty(explodeUrl)) {
            loadDrawable(explodeUrl, drawable -> {
                likeButton.setExplodingDotBitmap(BitmapUtils.toBitmap(drawable));
                likeButton.setMaxExplodeScale(0.5f);
                likeButton.setAnimationScaleFactor(1.5f);
            });
        }
    }

    /**
     * On a cache hit the callback runs before this returns. On a miss it runs later, and only for
     * a non-null drawable; two misses for the same URI each start their own request.
     */
    public void loadDrawable(String uri, DrawableListener callback) {
        if (drawableCache.containsKey(uri)) {
            callback.onLoaded(drawableCache.get(uri));
            return;
        }
        ImageRequest request = ImageRequest.fromUri(uri);
        ImageLoader.loadIntoCallback(request, new DrawableLoadCallback(this, uri, callback));
    }

    public static HashMap getDrawableCache(DetailLikeDrawables drawables) {
        return drawables.drawableCache;
    }

}
