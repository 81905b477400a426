/*
 * Prepares directories on disk. It creates them with an empty .nomedia marker that media scanners
 * honor, checks for that marker, and empties directories through FileUtils2.
 */
package app.util.file;

import java.io.File;
import java.io.IOException;

public final class DirUtils {
    private static final String NO_MEDIA = ".nomedia";

    /** Creates the directory and marks it so media scans skip it. */
    public static void prepareDir(File dir) {
        dir.mkdirs();
        try {
            new File(dir, NO_MEDIA).createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean isIgnored(File f) {
        return new File(f, NO_MEDIA).exists();
    }

    public static void ensureDirExists(File dir) throws IOException {
        // mkdirs returns false when the directory already exists, so isDirectory tells that case
        // apart from a real failure.
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("cannot create directory " + dir);
        }
    }

    public static void clearDir(File dir) {
        FileUtils2.clearDirectory(dir);
    }
}
