package app.multipart;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import m.D;
import m.E;
import m.M;

public class MultipartUtils {
    public static final D FORM_DATA_TYPE = D.b("multipart/form-data");
    public static final D PLAIN_TEXT_TYPE = D.b("text/plain");

    /**
     * Entries with a null or empty value are dropped rather than sent as empty parts.
     */
    public static Map<String, M> createTextParts(Map<String, String> map) {
        Map<String, M> hashMap = new HashMap<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                hashMap.put(entry.getKey(), createTextPart(entry.getValue()));
            }
        }
        return hashMap;
    }

    /**
     * Text after the last dot: "a.tar.gz" gives "gz". A name with no dot, or ending in a dot,
     * gives "".
     */
    public static String getFileExtension(String str) {
        int lastIndexOf = str.lastIndexOf('.');
        return lastIndexOf >= 0 ? str.substring(lastIndexOf + 1) : "";
    }

    public static E.b_2 createFilePart(String str, File file, int i, long j, UploadProgressListener uploadProgressListener, D d) {
        // The file name becomes the part's filename; i is the start offset and j the number of
        // bytes sent from there.
        return E.b_2.a(str, file.getName(), new FileRequestBody(uploadProgressListener, file, i, j, d));
    }

    public static E.b_2 createFilePartDetectType(String str, File file, UploadProgressListener uploadProgressListener) {
        String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtension(file.getName()));
        D mediaType = !TextUtils.isEmpty(mimeTypeFromExtension) ? D.b(mimeTypeFromExtension) : null;
        // Unknown extensions fall back to multipart/form-data.
        if (mediaType == null) {
            mediaType = FORM_DATA_TYPE;
        }
        // Sends the whole file, from offset 0 to its current length.
        return createFilePart(str, file, 0, file.length(), uploadProgressListener, mediaType);
    }

    public static E.b_2 createFilePartWithDefaultType(String str, File file) {
        // With no listener, progress is never reported and the upload can never be cancelled.
        return createFilePartDetectType(str, file, null);
    }

    public static M createTextPart(String str) {
        return M.create(PLAIN_TEXT_TYPE, str);
    }
}
