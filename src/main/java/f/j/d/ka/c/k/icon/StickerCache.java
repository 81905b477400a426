/*
 * Caches sticker images as files named by an md5 of the sticker id plus png or gif. cacheSticker
 * copies from the image loader's cache, lookups reset the modification time, and trimCache deletes
 * by that time, so the least recently used files go first. One shared instance is built lazily.
 */
package f.j.d.ka.c.k.icon;

import android.net.Uri;

import app.bridge.StorageDirs;
import app.image.datasource.ImageLoader;
import app.util.CollectionUtils;
import app.util.CryptoUtils;

import com.dalrario.kwik.sticker.icon.model.StickerInfo;

import app.util.file.FileUtils2;

import java.io.File;
import java.util.Arrays;

public final class StickerCache {
    
    public File cacheDir;

    /**
     * The holder initializes on the first getInstance, so the shared cache and its folder are made
     * once.
     */
    private static class InstanceHolder {
        public static final StickerCache INSTANCE = new StickerCache(null);

        public static StickerCache get() {
            return INSTANCE;
        }
    }

    public StickerCache(StickerCacheStub stub) {
        this();
    }

    public StickerCache() {
        this.cacheDir = new File(StorageDirs.getStickerDir(), "cache");
        if (!this.cacheDir.exists()) {
            this.cacheDir.mkdirs();
        }
    }

    public static StickerCache getInstance() {
        return InstanceHolder.get();
    }

    // Keeps the 100 most recently modified files and deletes the rest.
    public void trimCache() {
        File[] files = this.cacheDir.listFiles();
        // With 130 files, sorting newest first leaves indexes 100 to 129, the 30 oldest, for
        // deletion; at exactly 100 nothing is deleted.
        if (!CollectionUtils.isEmpty((Object) files) && files.length >= 100) {
            Arrays.sort(files, (file, other) -> Long.compare(other.lastModified(), file.lastModified()));
            for (int i = 100; i < files.length; i++) {
                FileUtils2.delete(files[i]);
            }
        }
    }

    public void cacheSticker(StickerInfo info) {
        File dstFile = new File(this.cacheDir, getFileName(info));
        if (!dstFile.exists()) {
            File src = ImageLoader.getCachedFile(Uri.parse(info.mImageUri));
            if (src != null && src.exists()) {
                // A failed copy deletes the destination so a partial file is not left behind.
                if (FileUtils2.copyFile(src, dstFile)) {
                    dstFile.setLastModified(System.currentTimeMillis());
                } else {
                    FileUtils2.delete(dstFile);
                }
            }
        }
    }

    public File getCachedFile(StickerInfo info) {
        File file = new File(this.cacheDir, getFileName(info));
        // Touching the time on read marks the file recently used for trimCache; a missing file is
        // still returned, so callers check exists.
        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis());
        }
        return file;
    }

    public File getCachedFile(String id, String extension) {
        File file = new File(this.cacheDir, buildFileName(id, extension));
        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis());
        }
        return file;
    }

    public final String getFileName(StickerInfo stickerInfo) {
        String extension = "png";
        if (stickerInfo.mType == 2) {
            extension = "gif";
        }
        return buildFileName(stickerInfo.mId, extension);
    }

    public final String buildFileName(String id, String extension) {
        return CryptoUtils.md5String(id) + "." + extension;
    }
}
