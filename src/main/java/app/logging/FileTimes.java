package app.logging;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where and how a log writer keeps its files: the folder, one file per day named by timeFormat plus
 * the suffix (".pay.log" for a business), a new part once a file reaches maxFileSize, retention and
 * maxCount as set by the log options.
 */
public class FileTimes {
    public final File directory;
    public final int maxFileSize;
    public int level;
    public final long retention;
    public final String name;
    public final String timeFormat;
    public final int maxParts;
    public String suffix;
    public final int maxCount;

    public FileTimes(File directory, int maxFileSize, int level, long retention, String name,
            String timeFormat, int maxParts, String suffix, int maxCount) {
        this.directory = directory;
        this.maxFileSize = maxFileSize;
        this.level = level;
        this.retention = retention;
        this.name = name;
        this.timeFormat = timeFormat;
        this.maxParts = maxParts;
        this.suffix = suffix;
        this.maxCount = maxCount;
    }

    public FileTimes(FileTimes other) {
        this(other.directory, other.maxFileSize, other.level, other.retention, other.name,
                other.timeFormat, other.maxParts, other.suffix, other.maxCount);
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public static long getLastModified(File file) {
        return file.lastModified();
    }

    /** The file a line written at timestamp goes to: today's last part that still has room. */
    public File fileFor(long timestamp) {
        String day = new SimpleDateFormat(timeFormat, Locale.US).format(new Date(timestamp));
        File file = new File(directory, day + suffix);
        for (int part = 1; part < maxParts && file.length() >= maxFileSize; part++) {
            file = new File(directory, day + "." + part + suffix);
        }
        return file;
    }
}
