/*
 * Computes the total byte size of a directory tree by recursing into subdirectories.
 */
package yoda.util;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Bytes of all files under dir.
     */
    public static long getDirSize(File dir) {
        // listFiles returns null when dir is not a readable directory. Its own length is then
        // used, so a plain file yields its size.
        File[] files = dir.listFiles();
        if (files == null) {
            return dir.length();
        }
        long size = 0;
        for (File file : files) {
            size += file.isDirectory() ? getDirSize(file) : file.length();
        }
        return size;
    }
}
