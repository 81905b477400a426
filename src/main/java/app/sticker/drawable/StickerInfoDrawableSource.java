/*
 * Wraps a StickerInfo so that each createDrawable call builds a new StickerDrawable, which starts
 * its own image fetch right away. getImageUri exposes the sticker's image URI.
 */
package app.sticker.drawable;

import android.graphics.drawable.Drawable;

import com.dalrario.kwik.sticker.icon.model.StickerInfo;

public class StickerInfoDrawableSource implements DrawableSource<String> {
    public final StickerInfo info;

    public StickerInfoDrawableSource(StickerInfo info) {
        this.info = info;
    }

    public String getImageUri() {
        return info.mImageUri;
    }

    @Override
    public Drawable createDrawable() {
        return new StickerDrawable(info);
    }
}
