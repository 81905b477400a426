/*
 * Builds OkHttp multipart pieces: plain-text parts from a string map and file parts whose bodies
 * report upload progress. File parts either take an explicit type and byte range, or guess the
 * type from the file name's extension with multipart/form-data as the fallback and send the whole
 * file.
 */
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

    public static Map<String, RequestBody> createTextParts(Map<String, String> map) {
        Map<String, RequestBody> parts = new HashMap<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Null or empty values are skipped, so their keys are absent from the result rather
            // than sent as empty parts.
            if (!TextUtils.isEmpty(entry.getValue())) {
                parts.put(entry.getKey(), createTextPart(entry.getValue()));
            }
        }
        return parts;
    }

    public static String getFileExtension(String fileName) {
        // Uses the last dot: "a.tar.gz" gives "gz", ".rc" gives "rc", and "README" gives the empty
        // string.
        int lastIndexOf = fileName.lastIndexOf('.');
        return lastIndexOf >= 0 ? fileName.substring(lastIndexOf + 1) : "";
    }

    public static MultipartBody.Part createFilePart(String name, File file, int offset, long length, UploadProgressListener uploadProgressListener, MediaType mediaType) {
        // The file name becomes the part's filename; offset is the start offset and length the
        // number of bytes sent from there.
        return MultipartBody.Part.createFormData(name, file.getName(), new FileRequestBody(uploadProgressListener, file, offset, length, mediaType));
    }

    public static MultipartBody.Part createFilePartDetectType(String name, File file, UploadProgressListener uploadProgressListener) {
        String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtension(file.getName()));
        // MediaType.parse yields null for a string it cannot parse, which also leads to the
        // fallback below.
        MediaType mediaType = !TextUtils.isEmpty(mimeTypeFromExtension) ? MediaType.parse(mimeTypeFromExtension) : null;
        // Unknown extensions fall back to multipart/form-data.
        if (mediaType == null) {
            mediaType = FORM_DATA_TYPE;
        }
        return createFilePart(name, file, 0, file.length(), uploadProgressListener, mediaType);
    }

    public static MultipartBody.Part createFilePartWithDefaultType(String name, File file) {
        // With a null listener the body neither reports progress nor can be cancelled.
        return createFilePartDetectType(name, file, null);
    }

    public static RequestBody createTextPart(String text) {
        return RequestBody.create(PLAIN_TEXT_TYPE, text);
    }
}
