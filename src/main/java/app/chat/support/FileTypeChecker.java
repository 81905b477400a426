/*
 * Checks file paths by case-insensitive suffix to tell image files and still images apart, and
 * checks whether a typed result is usable.
 */
package app.chat.support;

import android.text.TextUtils;

import app.model.TypedValue2;

public class FileTypeChecker {

    public static boolean endsWithAnySuffix(String path, String... suffixes) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // Both the path and each suffix are lowercased with Locale.US, so "IMG.JPG" matches "jpg".
        // Suffixes are compared without a leading dot.
        String _path = LowerCaser.toLowerCaseSafe(path);

        for (String item : suffixes) {
            if (_path.endsWith(LowerCaser.toLowerCaseSafe(item))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isStaticImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // Any path that contains "gif" anywhere is rejected before the extension check, so
        // "gifts/a.png" returns false, as does "a.GIF".
        if (LowerCaser.toLowerCaseSafe(path).contains("gif")) {
            return false;
        }
        if (!isImageFile(path)) {
            return false;
        }
        return true;
    }

    public static boolean isImageFile(String path) {
        return endsWithAnySuffix(path, "jpg", "jpeg", "bmp", "png", "gif", "webp", "heic", "heif");
    }

    public static boolean isValidResult(TypedValue2 result) {
        // Valid only when result is non-null, its type is 0 and its value is non-null.
        return result != null && result.getType() == 0 && result.getValue() != null;
    }
}
