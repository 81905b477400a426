/*
 * Supplies a Drawable looked up through ResourceUtils from an Android resource id, fetched anew on
 * every createDrawable call.
 */
package app.sticker.drawable;

import android.graphics.drawable.Drawable;

import app.common.ResourceUtils;

public final class ResourceDrawableSource implements DrawableSource<Integer> {
    public final int resId;

    public ResourceDrawableSource(int resId) {
        this.resId = resId;
    }

    @Override
    public Drawable createDrawable() {
        return ResourceUtils.getDrawableRes(resId);
    }
}
