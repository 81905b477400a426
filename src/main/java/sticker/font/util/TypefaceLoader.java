/*
 * Loads typefaces from font uris and keeps them in a static LRU cache of 16 entries, keyed by the
 * caller's key. A system uri creates a typeface by family name from the path, and a file uri loads
 * the font from disk. Only file-loaded typefaces are cached, so system ones are created again on
 * every call.
 */
package sticker.font.util;

import android.content.ContentResolver;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;

import app.activity.pagestats.ErrorReporter;
import app.util.file.FileUtils2;

import java.io.File;

public final class TypefaceLoader {
    public static LruCache<String, Typeface> typefaceCache = new LruCache<>(16);

    public static Typeface loadTypeface(String key, String fontUri) {
        Typeface tf = typefaceCache.get(key);
        if (tf == null) {
            Uri uri = Uri.parse(fontUri);
            // Drops the first character of the uri path, its leading slash.
            String path = uri.getPath().substring(1);
            if (TextUtils.equals(uri.getScheme(), "system")) {
                tf = Typeface.create(path, Typeface.NORMAL);
            } else if (TextUtils.equals(uri.getScheme(), ContentResolver.SCHEME_FILE)) {
                File file = new File(path);
                if (file.exists()) {
                    try {
                        tf = Typeface.createFromFile(file);
                        typefaceCache.put(key, tf);
                    } catch (Throwable e) {
                        ErrorReporter.reportError(e);
                        FileUtils2.delete(file);
                    }
                }
            }
        }
        return tf;
    }
}
