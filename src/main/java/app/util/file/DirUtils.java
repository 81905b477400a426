package app.util.file;

import java.io.File;
import java.io.IOException;

public final class DirUtils {
    private DirUtils() {
    }

    /** Creates the directory if absent and keeps media scanners out of it. */
    public static void prepareDir(File dir) {
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try {
            new File(dir, ".nomedia").createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
