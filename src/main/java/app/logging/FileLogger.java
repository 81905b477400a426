/*
 * Holds one writer setup: a folder and preTag fixed at construction, a level mask the caller may
 * change, and file limits that the getters return as constants.
 */
package app.logging;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** Options of the log service's file writers: folder, file naming and size limits, level mask. */
public class FileLogger {
    private final File directory;
    public final String preTag;
    /**
     * 63 sets all six level bits (1+2+4+8+16+32), so every level is kept until setLevel narrows
     * it.
     */
    private int level = 63;

    public FileLogger(File directory, String preTag) {
        this.directory = directory;
        this.preTag = preTag;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public File getDirectory() {
        return directory;
    }

    public int getBufferSize() {
        return 8 * 1024;
    }

    public String getFileExtension() {
        return ".log";
    }

    /**
     * 2 MiB, that is 2,097,152 bytes per file part.
     */
    public int getMaxFileSize() {
        return 2 * 1024 * 1024;
    }

    public long getRetention() {
        return TimeUnit.DAYS.toMillis(7);
    }

    public String getTimeFormat() {
        return "yyyy-MM-dd";
    }

    public int getMaxCount() {
        return 10;
    }
}
