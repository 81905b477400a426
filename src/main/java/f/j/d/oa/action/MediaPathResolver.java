/*
 * Turns content and document uris into readable file paths, and maps a file path back to a
 * MediaStore images uri. getFilePath asks resolveRealPath first. That method picks a branch by
 * document authority or uri scheme and usually reads the _data column through queryDataColumn.
 * When the query throws, queryDataColumn copies the content into a new file under
 * StorageDirs.getFilesDir() instead. queryOrInsertMediaUri uses four class-keyed helpers (content
 * uri, id projection, data column, LIKE selection) that share the same Video/Images/Audio mapping
 * and fall back to Video. They must be changed together.
 */
package f.j.d.oa.action;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.facebook.imageformat.ImageFormat;
import com.facebook.imageformat.ImageFormatChecker;
import com.dalrario.bugly.Bugly;

import app.bridge.StorageDirs;
import app.util.file.FileUtils2;
import app.util.SdkCheck;
import app.util.file.FileNames;
import app.util.io.IoUtils;
import app.util.file.FileUtils2;

import java.io.File;
import java.io.InputStream;
import java.util.UUID;

public final class MediaPathResolver {

    /**
     * Always searches the Images table and returns Uri.EMPTY, not null, when no row is found and
     * none could be inserted.
     */
    public static Uri toMediaUri(Context context, String filePath) {
        Uri imagesUri = queryOrInsertMediaUri(context, filePath, MediaStore.Images.class);
        return imagesUri;
    }

    public static String getFilePath(Context context, Uri uri) {
        String path = resolveRealPath(context, uri);
        // An empty result, or a path the process cannot read, falls through to whatever file
        // FileUtils2.getFileFromUri produces for the uri.
        if (TextUtils.isEmpty(path) || !new File(path).canRead()) {
            path = FileUtils2.getFileFromUri(context, uri).getAbsolutePath();
        }

        return path;
    }

    /**
     * Document uris are only recognised on KitKat and later. A document uri from an authority not
     * listed here, or a scheme other than content or file, ends up returning "".
     */
    public static String resolveRealPath(Context context, Uri uri) {
        if (SdkCheck.isAtLeastSdk(Build.VERSION_CODES.KITKAT) && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                String docId = getDocumentIdOrEmpty(uri);
                if (TextUtils.isEmpty(docId)) {
                    return "";
                }
                // For example, the id "primary:DCIM/a.jpg" becomes the external storage directory
                // plus "/DCIM/a.jpg". Any volume other than primary drops through to the final "".
                final String[] split = docId.split(":");
                final String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                String docId = getDocumentIdOrEmpty(uri);
                if (TextUtils.isEmpty(docId)) {
                    return "";
                }
                final Uri contentUri;
                try {
                    // The download id must parse as a long, which is appended as the last path
                    // segment of the public downloads uri. A non-numeric id returns "" instead of
                    // querying.
                    contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                } catch (NumberFormatException e) {
                    return "";
                }
                return queryDataColumn(context, contentUri, null, null);
            } else if (isMediaDocument(uri)) {
                String docId = getDocumentIdOrEmpty(uri);
                if (TextUtils.isEmpty(docId)) {
                    return "";
                }
                // For example, "image:42" selects the Images table and the row with _id 42. An id
                // without a colon stops at the length check.
                final String[] split = docId.split(":");
                if (split.length < 2) {
                    return "";
                }
                final String type = split[0];

                Uri contentUri;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    // Only image, video and audio document types map to a MediaStore table.
                    return "";
                }

                final String selection = "_id=?";
                final String[] selectionArgs = new String[]{
                        split[1]
                };
                return queryDataColumn(context, contentUri, selection, selectionArgs);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return "";
    }

    /**
     * Any exception from DocumentsContract.getDocumentId is printed and passed to
     * Bugly.postCaughtException, and callers then receive "" instead.
     */
    public static String getDocumentIdOrEmpty(Uri uri) {
        try {
            return DocumentsContract.getDocumentId(uri);
        } catch (Exception e) {
            e.printStackTrace();
            Bugly.postCaughtException(e);
        }
        return "";
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Returns the _data value of the first matching row, or "" when no row matches. When the query
     * throws, the content is copied with copyUriToFile and that copy's path is returned, which may
     * be "" if the copy also failed. The report message starts with "read uri" when the copy is
     * non-empty and with "uri" otherwise.
     */
    public static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        Exception exception = null;
        final String column = MediaStore.MediaColumns.DATA;
        final String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // _data is the only projected column, so its index comes from the cursor rather
                // than being assumed.
                final int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            // The data column is not readable, so fall back to copying the content
            exception = e;
            e.printStackTrace();
            String uriStr = uri.toString();
            String copiedFilePath = copyUriToFile(context, uri);
            if (!TextUtils.isEmpty(copiedFilePath)) {
                File copiedFile = new File(copiedFilePath);
                if (copiedFile.length() > 0) {
                    Bugly.postCaughtException(new Exception("read uri = " + uriStr, exception));
                    return copiedFilePath;
                }
            }
            Bugly.postCaughtException(new Exception("uri = " + uriStr, exception));
            return copiedFilePath;
        } finally {
            // Runs on every exit, including the returns inside the try and catch blocks, so the
            // cursor is never left open.
            if (cursor != null) {
                cursor.close();
            }
        }

        return "";
    }

    /**
     * Returns "" if opening or copying fails. The stream is opened twice because the first one is
     * consumed while the format is sniffed.
     */
    public static String copyUriToFile(Context context, Uri uri) {
        InputStream is = null;
        InputStream is2 = null;
        String extension = "";
        String filePath = "";
        try {
            is = context.getContentResolver().openInputStream(uri);
            try {
                // A failure here only leaves the extension empty; the copy still goes ahead.
                ImageFormat format = ImageFormatChecker.getImageFormat(is);
                IoUtils.closeQuietly(is);
                extension = format.getFileExtension();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            // Content whose format is not recognized is stored as a video
            if (TextUtils.isEmpty(extension)) {
                extension = "mp4";
            }
            is2 = context.getContentResolver().openInputStream(uri);
            // The name is a random UUID, then FileNames.SEPARATOR, then the extension, so repeated
            // copies of the same uri never overwrite each other.
            File file = new File(StorageDirs.getFilesDir(),
                    UUID.randomUUID().toString() + FileNames.SEPARATOR + extension);
            FileUtils2.copy(is2, file);
            filePath = file.getPath();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // Both streams are closed whether or not the copy succeeded.
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(is2);
        }
        return filePath;
    }

    // Looks up the media row for the path, inserting one when the file exists
    public static Uri queryOrInsertMediaUri(Context context, String mediaPath, Class<?> mediaType) {
        Cursor cursor = null;
        Exception exception = null;
        Uri uri = null;
        try {
            final ContentResolver resolver = context.getContentResolver();
            // The path is bound as the only LIKE argument, so a row matches only when its data
            // value fits the whole given path.
            cursor = resolver.query(
                    getContentUri(mediaType),
                    getIdProjection(mediaType),
                    getDataSelection(mediaType),
                    new String[]{ mediaPath },
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                // The id from the first row is appended as the last path segment of the table's
                // content uri, for example id 57 becomes .../57.
                long id = cursor.getLong(cursor.getColumnIndex(getIdProjection(mediaType)[0]));
                uri = Uri.withAppendedPath(getContentUri(mediaType), String.valueOf(id));
            } else if (new File(mediaPath).exists()) {
                ContentValues values = new ContentValues();
                values.put(getDataColumnName(mediaType), mediaPath);
                uri = resolver.insert(getContentUri(mediaType), values);
            }
        } catch (Exception e) {
            exception = e;
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // A thrown exception, or no match and no insert, yields Uri.EMPTY, so callers compare
        // against Uri.EMPTY rather than null.
        if (exception == null && uri != null) {
            return uri;
        } else {
            return Uri.EMPTY;
        }
    }

    /**
     * Any class other than the three MediaStore types is treated as Video, here and in the three
     * helpers below.
     */
    public static Uri getContentUri(Class<?> mediaType) {
        if (mediaType.equals(MediaStore.Video.class)) {
            return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if (mediaType.equals(MediaStore.Images.class)) {
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (mediaType.equals(MediaStore.Audio.class)) {
            return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }
        return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }

    public static String[] getIdProjection(Class<?> mediaType) {
        if (mediaType.equals(MediaStore.Video.class)) {
            return new String[] { MediaStore.Video.Media._ID };
        } else if (mediaType.equals(MediaStore.Images.class)) {
            return new String[] { MediaStore.Images.Media._ID };
        } else if (mediaType.equals(MediaStore.Audio.class)) {
            return new String[] { MediaStore.Audio.Media._ID };
        }
        return new String[] { MediaStore.Video.Media._ID };
    }

    public static String getDataColumnName(Class<?> mediaType) {
        if (mediaType.equals(MediaStore.Video.class)) {
            return MediaStore.Video.Media.DATA;
        } else if (mediaType.equals(MediaStore.Images.class)) {
            return MediaStore.Images.Media.DATA;
        } else if (mediaType.equals(MediaStore.Audio.class)) {
            return MediaStore.Audio.Media.DATA;
        }
        return MediaStore.Video.Media.DATA;
    }

    public static String getDataSelection(Class<?> mediaType) {
        if (mediaType.equals(MediaStore.Video.class)) {
            return MediaStore.Video.Media.DATA + " LIKE ? ";
        } else if (mediaType.equals(MediaStore.Images.class)) {
            return MediaStore.Images.Media.DATA + " LIKE ? ";
        } else if (mediaType.equals(MediaStore.Audio.class)) {
            return MediaStore.Audio.Media.DATA + " LIKE ? ";
        }
        return MediaStore.Video.Media.DATA + " LIKE ? ";
    }
}
