/*
 * Orders files newest first: the reversed Long.compare puts a file modified at 200 before one
 * modified at 100. LogFileManager sorts log directories with it.
 */
package app.logger.upload;

import app.logging.FileTimes;

import java.io.File;
import java.util.Comparator;

/**
 * 文件按时间排序的比较器。
 */
public class FileAgeComparator implements Comparator<File> {
    public final LogFileManager manager;

    public FileAgeComparator(LogFileManager logFileManager) {
        this.manager = logFileManager;
    }

    @Override
    public int compare(File first, File second) {
        return Long.compare(FileTimes.getLastModified(second),
                FileTimes.getLastModified(first));
    }
}
