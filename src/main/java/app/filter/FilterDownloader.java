/*
 * Downloads filter archives through the shared DownloadManager and unpacks each one into a
 * per-filter folder under the filter directory. For each filter id, startDownload records the task
 * id the manager returns and one FilterTaskListener. Later calls for the same id reuse that
 * listener, so UI listeners added through startDownload or attachListener end up in a single list.
 * The listener forwards progress, completion and failure to those UI listeners, unzips the
 * finished temp file, and posts a download telemetry event on completion or on error. Progress and
 * running state are read back from the manager using the stored task id.
 */
package app.filter;

import android.os.SystemClock;
import android.util.Log;

import com.dalrario.kwik.filter.model.Filter;

import app.activity.pagestats.ErrorReporter;
import app.bridge.StorageDirs;
import app.download.notify.LowStorageListener;
import app.feed.report.LogManager;
import app.telemetry.proto.ClientStat;
import app.telemetry.proto.DownloadStat;
import app.util.FileCopyUtils;
import app.util.StringUtils2;
import app.util.UrlEncoder;
import app.util.UrlHashUtils;
import app.util.file.DirUtils;
import app.util.file.FileStats;
import app.util.file.FileUtils2;

import download.manager.DownloadManager;
import download.manager.DownloadTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FilterDownloader {
    /**
     * Maps a filter id to the task id the manager returned for its latest startDownload; nothing
     * in this class removes entries.
     */
    public final Map<String, Integer> taskIds = new HashMap<>();
    /**
     * Maps a filter id to the listener that fans out callbacks; it is reused across repeated
     * downloads of the same filter, so earlier UI listeners keep receiving events unless cleared.
     */
    public final Map<String, FilterTaskListener> tasks = new ConcurrentHashMap<>();

    public void startDownload(Filter filter, DownloadListener listener) {
        if (filter == null) {
            return;
        }

        DownloadTask.Builder builder = new DownloadTask.Builder(filter.mResource);
        builder.setDirectory(StorageDirs.getFilterDir().getAbsolutePath());
        // Downloads to "<id>.tmp" next to the final folder; onSuccess later unzips it into "<id>"
        // and deletes the temp file.
        builder.setFileName(FilterManager.getFilterId(filter) + ".tmp");
        // Reusing the existing listener means a second call appends to the same list instead of
        // creating a parallel one.
        FilterTaskListener task = tasks.get(filter.mId);
        if (task == null) {
            task = new FilterTaskListener(filter, null);
        }
        task.addListener(listener);
        // The manager gets the possibly reused listener, and the id it returns overwrites any
        // earlier id stored for this filter.
        int taskId = DownloadManager.getInstance().addTask(builder, task);

        taskIds.put(filter.mId, taskId);
        tasks.put(filter.mId, task);
    }

    public int getDownloadProgress(Filter filter) {
        if (filter == null) {
            return 0;
        }

        Integer taskId = taskIds.get(filter.mId);
        if (taskId == null) {
            return 0;
        }

        // Computes a percentage from the manager's byte counts, e.g. 250 of 1000 bytes gives 25;
        // returns 0 when this filter was never started here.
        return (int) (DownloadManager.getInstance().getTask(taskId).getSoFarBytes() * 100.0f / DownloadManager.getInstance().getTask(taskId).getTotalBytes());
    }

    public boolean isDownloading(Filter filter) {
        if (filter == null) {
            return false;
        }

        Integer taskId = taskIds.get(filter.mId);
        if (taskId == null) {
            return false;
        }
        // Reflects the manager's state for the latest recorded task, not whether any UI listeners
        // remain.
        return DownloadManager.getInstance().isTaskRunning(taskId);
    }

    public void cancelDownload(Filter filter) {
        if (filter == null) {
            return;
        }

        // Only empties the listener list; the task itself is left to the manager, so its unzip and
        // telemetry still run when it ends.
        FilterTaskListener task = tasks.get(filter.mId);
        if (task != null) {
            task.clearListeners();
        }
    }

    public void attachListener(Filter filter, DownloadListener listener) {
        if (filter == null) {
            return;
        }

        // Takes effect only after startDownload has created a listener for this filter id.
        FilterTaskListener task = tasks.get(filter.mId);
        if (task != null) {
            task.addListener(listener);
        }
    }

    public interface DownloadListener {
        void onProgress(Filter filter, int soFarBytes, int totalBytes);

        void onCompleted(Filter filter);

        void onFailed(Filter filter, Throwable e);
    }

    /**
     * Bridges the download manager and the UI listeners for one filter; startTime, set at
     * construction, is the base for the reported cost time.
     */
    static class FilterTaskListener extends LowStorageListener {
        public final List<DownloadListener> listeners = new ArrayList<>();
        public final Filter filter;
        public final long startTime;

        public FilterTaskListener(Filter filter, DownloadListener listener) {
            this.filter = filter;
            if (listener != null) {
                listeners.add(listener);
            }

            startTime = SystemClock.elapsedRealtime();

        }

        public void addListener(DownloadListener listener) {
            if (listener == null) {
                return;
            }

            listeners.add(listener);
        }

        @Override
        public void onProgress(DownloadTask task, int currentBytes, int totalBytes) {
            super.onProgress(task, currentBytes, totalBytes);
            // Updates with a total of -1 still reach the superclass but are not forwarded.
            if (totalBytes == -1) {
                return;
            }

            for (DownloadListener listener : listeners) {
                listener.onProgress(filter, currentBytes, totalBytes);
            }
        }

        @Override
        public void onSuccess(DownloadTask task) throws IOException {
            super.onSuccess(task);

            // Recreates the filter directory if it is missing, before the old contents are removed
            // and the archive is unpacked.
            DirUtils.ensureDirExists(StorageDirs.getFilterDir());

            File output = new File(task.getFilePath());

            try {
                // Deletes the previously unpacked folder first so old files don't mix with the new
                // ones; a failed delete is reported and unzip still proceeds.
                FileUtils2.delete(new File(StorageDirs.getFilterDir().getAbsolutePath() + File.separator + FilterManager.getFilterId(filter)));
            } catch (Exception err) {
                ErrorReporter.reportError(err);
            }

            // The archive unpacks into the folder getFilterFile resolves for the filter.
            FileCopyUtils.unzip(output, new File(StorageDirs.getFilterDir().getAbsolutePath() + File.separator + FilterManager.getFilterId(filter)));
            // If unzip throws, this delete is skipped and the .tmp file remains.
            output.delete();
        }

        public void clearListeners() {
            listeners.clear();
        }

        @Override
        public void onError(DownloadTask task, Throwable e) {
            super.onError(task, e);
            for (DownloadListener listener : listeners) {
                listener.onFailed(filter, e);
            }
            // Listeners are notified once and then dropped, so a retry through startDownload must
            // attach them again.
            listeners.clear();

            // Error telemetry uses status 3, with errorInfo holding the stack trace plus file
            // path, existence and free-space details; progress is fixed at 1.0.
            DownloadStat downloadStat = new DownloadStat();
            String resourceUrl;
            downloadStat.type = 3;
            downloadStat.source = 1;
            downloadStat.progress = 1.0f;
            downloadStat.soFar = task.getSoFarBytes();
            downloadStat.total = task.getTotalBytes();
            downloadStat.resourceUrl = resourceUrl = filter.mResource;
            downloadStat.encodedUrl = UrlEncoder.encode(resourceUrl);
            downloadStat.referer = "";
            downloadStat.fromCache = false;
            downloadStat.errorInfo = StringUtils2.emptyIfNull((CharSequence) Log.getStackTraceString(e)) + buildDebugInfo(task);
            downloadStat.urlHash = UrlHashUtils.getUrlHash(downloadStat.encodedUrl);
            downloadStat.urlKey = UrlHashUtils.getUrlKey(downloadStat.encodedUrl);
            downloadStat.status = 3;
            ClientStat clientStat = new ClientStat();
            clientStat.downloadStat = downloadStat;
            LogManager.getInstance().postEvent(clientStat);
        }

        @Override
        public void onComplete(DownloadTask task) throws IOException {
            super.onComplete(task);
            for (DownloadListener listener : listeners) {
                listener.onCompleted(filter);
            }
            // The listener object stays in tasks after clearing, ready to be reused by the next
            // startDownload.
            listeners.clear();

            // Success telemetry mirrors the error event but uses status 1 and the time since this
            // listener was created, which predates any restart that reused it.
            DownloadStat downloadStat = new DownloadStat();
            String resourceUrl;
            downloadStat.type = 3;
            downloadStat.source = 1;
            downloadStat.progress = 1.0f;
            downloadStat.soFar = task.getSoFarBytes();
            downloadStat.total = task.getTotalBytes();
            downloadStat.resourceUrl = resourceUrl = filter.mResource;
            downloadStat.encodedUrl = UrlEncoder.encode(resourceUrl);
            downloadStat.referer = "";
            downloadStat.fromCache = false;
            downloadStat.urlHash = UrlHashUtils.getUrlHash(downloadStat.encodedUrl);
            downloadStat.urlKey = UrlHashUtils.getUrlKey(downloadStat.encodedUrl);
            downloadStat.status = 1;
            downloadStat.costTime = SystemClock.elapsedRealtime() - startTime;
            downloadStat.elapsedTime = SystemClock.elapsedRealtime() - startTime;
            ClientStat clientStat = new ClientStat();
            clientStat.downloadStat = downloadStat;
            LogManager.getInstance().postEvent(clientStat);
        }
    }


    /**
     * Each field is appended in its own try block, so a failing lookup is reported and skipped
     * while the others still appear; returns an empty string if all three fail.
     */
    public static String buildDebugInfo(DownloadTask task) {
        StringBuilder sb = new StringBuilder();
        try {
            sb.append("\nFilePath: " + task.getFilePath());
        } catch (Exception e) {
            ErrorReporter.reportError(e);
        }

        try {
            sb.append("\nFileExist: " + new File(task.getFilePath()).exists());
        } catch (Exception e) {
            ErrorReporter.reportError(e);
        }

        try {
            sb.append("\nAvailableSize: " + FileStats.getFreeSpace(task.getFilePath()));
        } catch (Exception e) {
            ErrorReporter.reportError(e);
        }

        return sb.toString();
    }
}
