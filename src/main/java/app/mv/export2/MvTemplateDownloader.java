/*
 * Downloads a template's zipped resources through the shared DownloadManager, unpacks them into
 * the template's directory and notifies listeners, while posting download statistics. Tasks are
 * kept by template id, so a second download call for the same template reuses its callback object
 * and adds the new listener to it. On success the archive, written as a .tmp file beside the
 * template directory, is unzipped and deleted, and subfolders are moved up into the template
 * directory. On completion each listener gets onStart and on error onFailed; both then clear the
 * listener list.
 */
package app.mv.export2;

import android.os.SystemClock;
import android.util.Log;

import com.dalrario.kwik.module.impl.mv.model.MVTemplate;

import app.activity.pagestats.ErrorReporter;
import app.bridge.StorageDirs;
import app.download.notify.LowStorageListener;
import app.feed.report.LogManager;
import app.util.CollectionUtils;
import app.util.FileCopyUtils;
import app.util.UrlHashUtils;
import app.util.StringUtils2;
import app.util.UrlEncoder;
import app.util.file.DirUtils;
import app.util.file.FileStats;
import app.util.file.FileUtils2;
import app.telemetry.proto.ClientStat;
import app.telemetry.proto.DownloadStat;
import download.manager.DownloadManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MvTemplateDownloader {

    /**
     * Holds, for each template id, the id that the latest addTask call returned; download is the
     * only method that writes it.
     */
    public final Map<String, Integer> taskIds = new HashMap<>();
    /**
     * Callback objects by template id; this class never removes them, so later downloads of the
     * same id reuse the same object.
     */
    public final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();

    /**
     * Single instance created through the holder idiom; the JVM initializes InstanceHolder on
     * first use, once and thread-safely.
     */
    public static MvTemplateDownloader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void download(MVTemplate template, DownloadListener downloadListener) {
        // A null template is ignored, and no listener is called.
        if (template == null) return;

        File targetDir = MvFileLocator.templateDir(template);
        download.manager.DownloadTask.Builder builder = new download.manager.DownloadTask.Builder(template.mResources);
        // The archive goes into the template directory's parent, named after the directory plus
        // .tmp; for example, a directory mv/abc downloads to mv/abc.tmp.
        builder.setDirectory(targetDir.getParentFile().getAbsolutePath());
        builder.setFileName(targetDir.getName() + ".tmp");

        // Repeated requests for the same template share one callback and listener list;
        // addListener skips a listener that is already there.
        DownloadTask downloadTask = tasks.get(template.mId);
        if (downloadTask == null) {
            downloadTask = new DownloadTask(template, null);
        }
        downloadTask.addListener(downloadListener);

        // A new DownloadManager task is added on every call, even when a callback exists, and its
        // id replaces the stored one.
        int id = DownloadManager.getInstance().addTask(builder, downloadTask);
        taskIds.put(template.mId, id);
        tasks.put(template.mId, downloadTask);
    }

    /**
     * Stops notifications only: listeners are cleared, but the callback stays in tasks and nothing
     * here calls DownloadManager.
     */
    public void cancelDownload(MVTemplate template) {
        if (template == null) {
            return;
        }

        DownloadTask task = tasks.get(template.mId);
        if (task != null) {
            task.clearListeners();
        }
    }

    public static String describeTask(download.manager.DownloadTask task) {
        return buildTaskReport(task);
    }

    /**
     * Each line has its own try, so a failure in one, such as a null file path, still lets the
     * later lines be added; errors are reported, not thrown. The result is up to three lines: file
     * path, whether the file exists and free space.
     */
    public static String buildTaskReport(download.manager.DownloadTask task) {
        StringBuilder builder = new StringBuilder();
        try {
            builder.append("\nFilePath: " + task.getFilePath());
        } catch (Exception e) {
            ErrorReporter.reportError(e);
        }
        try {
            builder.append("\nFileExist: " + new File(task.getFilePath()).exists());
        } catch (Exception e) {
            ErrorReporter.reportError(e);
        }
        try {
            builder.append("\nAvailableSize: " + FileStats.getFreeSpace(task.getFilePath()));
        } catch (Exception e) {
            ErrorReporter.reportError(e);
        }
        return builder.toString();
    }

    /**
     * DownloadManager callback for one template that passes events to its listener list. startTime
     * is set once at construction, so a reused callback measures cost and elapsed time from its
     * first creation.
     */
    static class DownloadTask extends LowStorageListener {

        public final MVTemplate template;
        public final List<DownloadListener> listeners = new ArrayList<>();
        public final long startTime;

        public DownloadTask(MVTemplate template, DownloadListener listener) {
            this.template = template;
            if (listener != null) {
                listeners.add(listener);
            }
            startTime = SystemClock.elapsedRealtime();
        }

        public void addListener(DownloadListener listener) {
            // Duplicates are found by equals and skipped, so a listener is notified once per
            // event.
            if (listeners.contains(listener)) return;
            listeners.add(listener);
        }

        @Override
        public void onProgress(download.manager.DownloadTask task, int progress, int total) {
            super.onProgress(task, progress, total);
            // When total is -1, no progress reaches the listeners.
            if (total == -1) {
                return;

            }
            for (DownloadListener l : listeners) {
                l.onProgress(template, progress, total);
            }
        }

        @Override
        public void onSuccess(download.manager.DownloadTask task) throws IOException {
            super.onSuccess(task);
            // Makes sure the MV storage directory exists before unzipping into it.
            DirUtils.prepareDir(StorageDirs.getMvDir());
            File file = new File(task.getFilePath());
            // Old contents are removed first, so no files from an earlier unpack remain beside the
            // new ones.
            FileUtils2.delete(MvFileLocator.templateDir(template));
            FileCopyUtils.unzip(file, MvFileLocator.templateDir(template));
            // The .tmp archive is deleted once unpacked.
            file.delete();

            // Move the contents of nested folders up into the template folder
            File templateDir = MvFileLocator.templateDir(template);
            // listFiles returns null when the path is not a readable directory, and the moving
            // step is then skipped.
            if (templateDir.listFiles() != null) {
                File[] files = templateDir.listFiles();
                if (!CollectionUtils.isEmpty((Object) files)) {
                    for (File f : files) {
                        // Only top-level subfolders are handled, each deleted after the move; a
                        // failure in one is reported and the loop goes on to the next.
                        if (f.isDirectory()) {
                            try {
                                FileUtils2.moveInto(f, templateDir);

                                FileUtils2.delete(f);
                            } catch (Exception e) {
                                ErrorReporter.reportError(e);
                            }
                        }
                    }
                }
            }

            Log.i("BrileDexDownloadHelper", "block completed = " + task.getId());
        }

        @Override
        public void onComplete(download.manager.DownloadTask task) throws IOException {
            super.onComplete(task);
            Log.i("BrileDexDownloadHelper", "completed = " + task.getId());
            for (DownloadListener l : listeners) {
                l.onStart(template);
            }
            listeners.clear();

            DownloadStat stat = new DownloadStat();
            stat.type = 3;
            stat.source = 1;
            stat.progress = 1F;
            stat.soFar = task.getSoFarBytes();
            stat.total = task.getTotalBytes();
            stat.resourceUrl = template.mResources;
            stat.encodedUrl = UrlEncoder.encode(template.mResources);
            stat.referer = "";
            stat.fromCache = false;
            stat.urlHash = UrlHashUtils.getUrlHash(stat.encodedUrl);
            stat.urlKey = UrlHashUtils.getUrlKey(stat.encodedUrl);
            stat.status = 1;
            stat.costTime = SystemClock.elapsedRealtime() - startTime;
            stat.elapsedTime = SystemClock.elapsedRealtime() - startTime;
            ClientStat clientStat = new ClientStat();
            clientStat.downloadStat = stat;
            LogManager.getInstance().postEvent(clientStat);
        }

        public void clearListeners() {
            listeners.clear();
        }

        /**
         * Listeners hear of the failure before they are cleared. The error info joins the stack
         * trace with describeTask's file path, existence and free-space lines.
         */
        @Override
        public void onError(download.manager.DownloadTask task, Throwable tr) {
            super.onError(task, tr);
            for (DownloadListener l : listeners) {
                l.onFailed(template, tr);
            }
            listeners.clear();
            DownloadStat stat = new DownloadStat();
            stat.type = 3;
            stat.source = 1;
            stat.progress = 1F;
            stat.soFar = task.getSoFarBytes();
            stat.total = task.getTotalBytes();
            stat.resourceUrl = template.mResources;
            stat.encodedUrl = UrlEncoder.encode(template.mResources);
            stat.referer = "";
            stat.fromCache = false;
            stat.errorInfo = StringUtils2.emptyIfNull((CharSequence) Log.getStackTraceString(tr)) +
                    MvTemplateDownloader.describeTask(task);
            stat.urlHash = UrlHashUtils.getUrlHash(stat.encodedUrl);
            stat.urlKey = UrlHashUtils.getUrlKey(stat.encodedUrl);
            stat.status = 3;
            ClientStat clientStat = new ClientStat();
            clientStat.downloadStat = stat;
            LogManager.getInstance().postEvent(clientStat);
        }

    }

    /**
     * Receives a template's download events; onStart is called when the download completes, and
     * onFailed on error.
     */
    public interface DownloadListener {

        void onStart(MVTemplate template);

        void onProgress(MVTemplate template, int current, int total);

        void onFailed(MVTemplate template, Throwable tr);

    }

    public MvTemplateDownloader() {}

    private static final class InstanceHolder {
        public static final MvTemplateDownloader INSTANCE = new MvTemplateDownloader();
    }
}
