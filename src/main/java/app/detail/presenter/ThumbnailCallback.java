/*
 * Turns the configured double-like drawable into a square bitmap of likeSizeNew pixels. The result
 * is stored as the presenter's customIcon, which later heart animations use.
 */
package app.detail.presenter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.detail.feed.DetailLikeDrawables;
import app.detail.helpers.DoubleLikeResources;

public class ThumbnailCallback implements DetailLikeDrawables.DrawableListener {

    public final DoubleLikePresenter owner;

    public ThumbnailCallback(DoubleLikePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onLoaded(Drawable drawable) {
        Bitmap bitmap = DoubleLikePresenter.toBitmap(drawable, DoubleLikeResources.likeSizeNew, DoubleLikeResources.likeSizeNew);
        // Scaling again matters for non-vector drawables, whose bitmap from BitmapUtils is not
        // sized to likeSizeNew.
        owner.customIcon = new BitmapDrawable(owner.getContext().getResources(), Bitmap.createScaledBitmap(bitmap, DoubleLikeResources.likeSizeNew, DoubleLikeResources.likeSizeNew, true));
    }
}
