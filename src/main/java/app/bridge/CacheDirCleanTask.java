package app.bridge;

import net.galtator.SafeRunnable;
import app.util.file.FileUtils2;

import java.io.File;
import java.util.List;

/**
 * For each existing directory in the list, deletes its {@code .cache} and
 * {@code .files} subdirectories.
 */
public final class CacheDirCleanTask extends SafeRunnable {

    public final List cacheDirs;

    public CacheDirCleanTask(List cacheDirs) {
        this.cacheDirs = cacheDirs;
    }

    @Override
    public void safeRun() {
        // Entries are cast to File. Null entries and directories that do not exist are skipped,
        // and the two subdirectories are deleted in turn.
        for (File dir : (List<File>) this.cacheDirs) {
            if (dir != null && dir.exists()) {
                FileUtils2.delete(new File(dir, ".cache"));
                FileUtils2.delete(new File(dir, ".files"));
            }
        }
    }
}
