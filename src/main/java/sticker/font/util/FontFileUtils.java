package sticker.font.util;

import android.net.Uri;

import app.bridge.StorageDirs;
import app.util.CryptoUtils;
import app.util.file.FileNames;

import java.io.File;

public final class FontFileUtils {

    /**
     * Name is the URI's MD5, "_" and its extension, so equal URIs share one file.
     */
    public static File getCacheFile(String fontUri) {
        return new File(StorageDirs.getFontDir(),
                CryptoUtils.md5String(fontUri) + "_" + FileNames.getExtension(fontUri));
    }

    /**
     * System URIs pass through; all others become a file URI of the cache file.
     */
    public static String getCacheUri(String fontUri) {
        if (isSystemUri(fontUri)) return fontUri;
        return Uri.fromFile(getCacheFile(fontUri)).toString();
    }

    public static boolean isSystemUri(String fontUri) {
        return fontUri.startsWith("system://");
    }

}
