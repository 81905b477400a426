/*
 * Picks a sticker's image URI: for visible stickers a cached local file wins and its time is
 * refreshed; otherwise, or when nothing is cached, the original image URI is parsed.
 */
package f.j.d.ka.c.k.icon;

import android.net.Uri;

import com.dalrario.kwik.sticker.icon.model.StickerInfo;

import java.io.File;

public final class StickerUriResolver {
    public static Uri resolveUri(StickerInfo stickerInfo) {
        if (stickerInfo.mVisible) {
            File cachedFile = StickerCache.getInstance().getCachedFile(stickerInfo);
            if (cachedFile.exists()) {
                return Uri.fromFile(cachedFile);
            }
        }
        return Uri.parse(stickerInfo.mImageUri);
    }
}
