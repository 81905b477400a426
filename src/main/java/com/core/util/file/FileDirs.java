package com.core.util.file;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class FileDirs {

    private FileDirs() {
    }

    /**
     * The app's download folder, or the sub folder dirName inside it; falls back to the files
     * folder when external storage is not there.
     */
    public static String getDownloadPath(Context context, String dirName) {
        File root = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = dirName == null ? root : new File(root, dirName);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
