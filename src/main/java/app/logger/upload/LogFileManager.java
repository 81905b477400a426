/*
 * Singleton holding upload state and limits: the zip path, the cleanup size budget, the non-WiFi
 * size cap, and an uploading flag that LogUploader sets and ZipUploadListener clears. cleanOldLogs
 * reads root directories from preferences, sorts each root's subdirectories newest first, and
 * deletes the older ones once the running size of the kept ones reaches the budget.
 */
package app.logger.upload;

import android.content.Context;
import android.os.Environment;

import app.util.file.FileUtils2;
import app.upload.PrefsReader;

import java.io.File;
import java.util.Arrays;

/**
 * 日志文件管理器。
 */
public class LogFileManager {
    public UploadConfig speedLimit;


    /**
     * 日志文件名, 该文件会被上传。
     */
    public String zipFileName = "logger.zip";

    /**
     * 日志文件夹的最大容量。
     */
    public int maxTotalBytes = 52428800;

    /**
     * 非WiFi网络下允许上传的压缩包大小上限。
     */
    public int maxFileSize = 1048576;

    /**
     * 是否在上传中。
     */
    public boolean uploading;

    /**
     * 单例实例。
     */
    public static LogFileManager instance = new LogFileManager();

    public static LogFileManager getInstance() {
        return instance;
    }

    /**
     * 清理旧日志。
     */
    public void cleanOldLogs(Context context) {
        //删除旧的日志目录
        String[] rootDirs = getLogRootDirs(context);
        // null means there is no custom root list that differs from the recorded one, so nothing
        // is cleaned.
        if (rootDirs == null) {
            return;
        }

        for (String path : rootDirs) {
            File logDir = new File(path);
            File[] logFiles = logDir.listFiles(new LogFileFilter(this));
            if (logFiles == null) {
                continue;
            }

            //按文件的上次修改时间排序, 时间越大的文件越新
            Arrays.sort(logFiles, new FileAgeComparator(this));

            long totalSize = 0;
            int retainedCount = 0;
            // Only regular files directly inside each subdirectory are counted. With the 50 MiB
            // budget and directories of 30, 25 and 10 MiB, the second pushes the total to 55 MiB
            // and the loop breaks with retainedCount 1, so the directory that crosses the budget
            // is deleted as well. If everything fits, nothing is deleted.
            for (; retainedCount < logFiles.length; ++retainedCount) {
                File subDir = logFiles[retainedCount];
                for (File f : subDir.listFiles()) {
                    if (f.isFile()) {
                        totalSize = totalSize + f.length();
                    }
                }

                if (totalSize >= maxTotalBytes) {
                    break; //保留[0,i)的目录
                }
            }

            for (int i = retainedCount; i < logFiles.length; ++i) {
                FileUtils2.delete(logFiles[i]);
            }
        }
    }

    public int getMaxFileSize() {
        return maxFileSize;
    }

    public String getZipPath() {
        // Zipping and upload both call this method, so they read and write the same file in the
        // external storage root.
        return Environment.getExternalStorageDirectory() + File.separator + zipFileName;
    }

    public boolean isUploading() {
        return uploading;
    }

    //"KEY_LOG_ROOT_DIRS"和"CUSTOM_LOG_ROOT_DIRS"
    public String[] getLogRootDirs(Context context) {
        // Cleanup only uses the custom list, and only when it is non-empty and differs from
        // KEY_LOG_ROOT_DIRS; custom "a,b" against "a" yields {"a", "b"}.
        String logRootDirs = PrefsReader.getString2(context, "KEY_LOG_ROOT_DIRS", "");
        String customLogRootDirs = PrefsReader.getString2(context, "CUSTOM_LOG_ROOT_DIRS", "");
        //替换为新目录
        if (!customLogRootDirs.isEmpty() && !customLogRootDirs.equals(logRootDirs)) {
            return customLogRootDirs.split(",");
        }

        return null;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    public UploadConfig getSpeedLimitConfig() {
        return speedLimit;
    }
}
