/*
 * Keeps DownloadInfo records in memory and mirrors each one to a JSON file in the app's files
 * directory, named by its download id. loadDownloadInfos rebuilds the list from those files and
 * purges expired entries. Saves and removals can be queued on a single-thread executor, so they
 * run one at a time in submission order. The static initializer reads AppContextHolder, so
 * DownloadManager.init has to run before this class is first used.
 */
package download.manager;

import android.util.Log;

import com.google.gson.Gson;

import app.util.CollectionUtils;
import net.galtator.NamedThreadFactory;
import app.util.file.FileUtils2;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DownloadInfoController {

    /**
     * The unbounded queue means submissions wait for the one thread instead of being rejected for
     * lack of room.
     */
    public static final ExecutorService executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), new NamedThreadFactory("DownloadInfoController"));

    /**
     * Copy-on-write, so loops here and in the Runnable tasks see a snapshot, and removing inside a
     * loop does not throw.
     */
    public static List<DownloadInfo> downloadInfos = new CopyOnWriteArrayList<>();

    public static File infoDir;

    static {
        infoDir = new File(AppContextHolder.getAppContext().getFilesDir(), "download_infos");
        if (!infoDir.exists()) {
            infoDir.mkdirs();
        }
    }

    public static List<DownloadInfo> getDownloadInfos() {
        return downloadInfos;
    }

    public static File getInfoDir() {
        return infoDir;
    }

    /**
     * Returns a snapshot so callers such as DownloadManager.restoreTasks can iterate without
     * seeing later changes.
     */
    public static synchronized List<DownloadInfo> getDownloadInfoCopies() {
        return new ArrayList<>(downloadInfos);
    }

    public static void loadDownloadInfos() {
        try {
            downloadInfos.clear();
            File[] files = infoDir.listFiles();
            if (!CollectionUtils.isEmpty((Object) files)) {
                for (File file : files) {
                    try (FileReader reader = new FileReader(file)) {
                        downloadInfos.add(new Gson().fromJson(reader, DownloadInfo.class));
                    }
                }
            }
        } catch (Exception e) {
            // On any read or parse failure the whole info directory is deleted, but records
            // already added stay in the list.
            e.printStackTrace();
            try {
                FileUtils2.delete(infoDir);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        for (DownloadInfo info : downloadInfos) {
            // Example: a record saved 25 hours ago has an mExpireTime one hour in the past, so it
            // is removed together with its file.
            if (info.mExpireTime < System.currentTimeMillis()) {
                // 移出过期的 info
                downloadInfos.remove(info);
                Log.i("DownloadManager", "remove expire downloadInfo");
                new File(infoDir, String.valueOf(info.mDownloadId)).delete();
            }
        }
    }

    /**
     * Writes on the calling thread and, unlike saveInfoAsync, leaves the in-memory list untouched.
     */
    public static void saveInfo(final DownloadInfo info) {
        writeInfo(info);
    }

    public static void saveInfoAsync(final DownloadInfo info) {
        executor.submit(new SaveDownloadInfoTask(info));
    }

    public static void writeInfo(final DownloadInfo info) {
        try {
            // Overwrites any earlier file for the same id; write errors are only printed.
            FileUtils2.writeStringToFile(new File(infoDir, String.valueOf(info.mDownloadId)),
                    new Gson().toJson(info));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeInfoAsync(final int downloadId) {
        executor.submit(new RemoveDownloadInfoTask(downloadId));
    }
}
