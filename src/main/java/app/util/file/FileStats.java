package app.util.file;

import android.os.StatFs;

/**
 * Sizes of the file system that holds a path, in bytes; 0 when the path can't be read.
 */
public final class FileStats {

    private FileStats() {
    }

    public static long getTotalSpace(String path) {
        try {
            return new StatFs(path).getTotalBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getFreeSpace(String path) {
        try {
            return new StatFs(path).getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }
}
