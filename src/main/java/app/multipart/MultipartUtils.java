package app.multipart;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MultipartUtils {
    public static final MediaType FORM_DATA_TYPE = MediaType.parse("multipart/form-data");
    public static final MediaType PLAIN_TEXT_TYPE = MediaType.parse("text/plain");

    /**
     * Entries with a null or empty value are dropped rather than sent as empty parts.
     */
    public static Map<String, RequestBody> createTextParts(Map<String, String> map) {
        Map<String, RequestBody> hashMap = new HashMap<>();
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

    public static MultipartBody.Part createFilePart(String str, File file, int i, long j, UploadProgressListener uploadProgressListener, MediaType d) {
        // The file name becomes the part's filename; i is the start offset and j the number of
        // bytes sent from there.
        return MultipartBody.Part.createFormData(str, file.getName(), new FileRequestBody(uploadProgressListener, file, i, j, d));
    }

    public static MultipartBody.Part createFilePartDetectType(String str, File file, UploadProgressListener uploadProgressListener) {
        String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtension(file.getName()));
        MediaType mediaType = !TextUtils.isEmpty(mimeTypeFromExtension) ? MediaType.parse(mimeTypeFromExtension) : null;
        // Unknown extensions fall back to multipart/form-data.
        if (mediaType == null) {
            mediaType = FORM_DATA_TYPE;
        }
        // Sends the whole file, from offset 0 to its current length.
        return createFilePart(str, file, 0, file.length(), uploadProgressListener, mediaType);
    }

    public static MultipartBody.Part createFilePartWithDefaultType(String str, File file) {
        // With no listener, progress is never reported and the upload can never be cancelled.
        return createFilePartDetectType(str, file, null);
    }

    public static RequestBody createTextPart(String str) {
        return RequestBody.create(PLAIN_TEXT_TYPE, str);
    }
}
