/*
 * Turns sticker info into an IconSticker sized to fit a 160 dp box: type 1 loads from the resolved
 * URI's path, type 2 from the info itself, and other types give null.
 */
package f.j.d.ka.c.k.icon;

import android.net.Uri;

import app.lib.common.util.UriUtils;
import app.sticker.icon.IconSticker;
import app.util.DensityUtils;

import com.dalrario.kwik.sticker.icon.model.StickerInfo;

import app.sticker.Sticker;

public final class StickerDrawableFactory {
    public static final int ICON_SIZE = DensityUtils.dpToPx(160.0F);

    public static IconSticker createDrawable(StickerInfo stickerInfo) {
        IconSticker drawable;
        int type = stickerInfo.mType;
        if (type != 1) {
            drawable = type != 2 ? null : createGifDrawable(stickerInfo);
        } else {
            drawable = createImageDrawable(stickerInfo);
        }
        if (drawable != null) {
            drawable.setId(stickerInfo.mId);
            float f = (float) ICON_SIZE;
            // The smaller ratio fits the larger side to ICON_SIZE; if ICON_SIZE were 480 px, a
            // 960×480 image would get min(0.5, 1.0) = 0.5 and draw at 480×240.
            drawable.setScale(Math.min(f / ((float) drawable.getIntrinsicWidth()), f / ((float) drawable.getIntrinsicHeight())));
        }
        return drawable;
    }

    public static IconSticker createImageDrawable(StickerInfo stickerInfo) {
        Uri resolveUri = StickerUriResolver.resolveUri(stickerInfo);
        // An empty resolved URI yields null, which createDrawable returns without scaling.
        if (UriUtils.isEmpty(resolveUri)) {
            return null;
        }
        return new IconSticker(resolveUri.getPath(), Sticker.UNSET, Sticker.UNSET);
    }

    public static IconSticker createGifDrawable(StickerInfo stickerInfo) {
        return new IconSticker(stickerInfo, Sticker.UNSET, Sticker.UNSET);
    }
}
