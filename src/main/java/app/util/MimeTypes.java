package app.util;

import android.webkit.MimeTypeMap;

import app.util.file.FileNames;

/**
 * Looks up a MIME type from the path's extension through MimeTypeMap; unknown extensions give
 * null.
 */
public final class MimeTypes {

    public static String getMimeType(String path) {
        return MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(FileNames.getExtension(path));
    }
}
