package app.common;

import java.io.File;

public final class FileNamer {

    public static String buildFileName(File dir, String name, String extension) {
        return new File(dir, name + extension).getAbsolutePath();
    }

    /** A path in dir not taken yet: prefix, the current time, then a counter if needed. */
    public static String createFilePath(File dir, String prefix, String extension, int maxTries) {
        String base = prefix + System.currentTimeMillis();
        File file = new File(dir, base + extension);
        for (int i = 1; file.exists() && i < maxTries; i++) {
            file = new File(dir, base + "_" + i + extension);
        }
        return file.getAbsolutePath();
    }
}
