package app.share.helper;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * A collection of utility methods for generate Uri from file
 */
public final class FileUriUtil {

    /**
     * Builds a Uri for the given local file; uses the FileProvider on API 24 and above.
     */
    public static Uri getFileUri(final Context context, final String localPath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, "com.video.music.fileprovider", new File(localPath));
        } else {
            return Uri.fromFile(new File(localPath));
        }
    }
}
