/*
 * Builds a Drawable by decoding an image file from disk into a bitmap and wrapping it in a
 * BitmapDrawable that uses the application's resources.
 */
package app.sticker.drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.core.bridge.context.AppContext;
import f.j.d.ka.c.k.icon.StickerDrawableFactory;
import app.util.BitmapUtils;

public final class FileDrawableSource implements DrawableSource<String> {
    public final String filePath;

    public FileDrawableSource(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public Drawable createDrawable() {
        // Each call decodes the file again, synchronously, with ICON_SIZE passed as both the width
        // and the height target. The final false flag is handed to BitmapUtils unchanged.
        return new BitmapDrawable(AppContext.getContext().getResources(), BitmapUtils.decodeFile(
                filePath, StickerDrawableFactory.ICON_SIZE, StickerDrawableFactory.ICON_SIZE, false));
    }
}
