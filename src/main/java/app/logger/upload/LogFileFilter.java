/*
 * Accepts only directories, so cleanup treats each subdirectory of a log root as one unit to keep
 * or delete.
 */
package app.logger.upload;

import java.io.File;
import java.io.FileFilter;

/**
 * 日志文件过滤器。
 */
public class LogFileFilter implements FileFilter {
    public final LogFileManager manager;

    public LogFileFilter(LogFileManager logFileManager) {
        this.manager = logFileManager;
    }

    @Override
    public boolean accept(File file) {
        return file.isDirectory();
    }
}
