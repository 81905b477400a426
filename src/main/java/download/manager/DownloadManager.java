/*
 * Singleton registry of download tasks keyed by id, with a second map from URL to id. init has to
 * run first, because it fills AppContextHolder, sets the event listener and configures
 * FileDownloader with an OkHttp client. The constructor then registers a connectivity receiver
 * through the stored context. Task control calls look up the task by id and do nothing when the id
 * is unknown. restoreTasks and the network callbacks restart idle tasks whose allowed-network bits
 * match the current connection.
 */
package download.manager;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import netinfo.NetworkUtils2;

import com.dalrario.retrofit.utils.ConvertToIOExceptionInterceptor;

import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public final class DownloadManager {

    /**
     * Both maps are concurrent, so receiver callbacks and callers can use them at once; addTask,
     * removeTask, removeTaskRecord and restoreTasks update them together.
     */
    public final Map<Integer, DownloadTask> tasks = new ConcurrentHashMap<>();
    public final Map<String, Integer> taskIdsByKey = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public DownloadManager() {
        NetworkChangeReceiver receiver = new NetworkChangeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Needs the context stored by init; with a null context this line throws.
        AppContextHolder.getAppContext().registerReceiver(receiver, filter);
    }

    private static final class SingletonHolder {
        public static final DownloadManager INSTANCE = new DownloadManager();
    }

    /** The file a download writes into until it is complete. */
    public static String getTempFilePath(final String path) {
        // For example, "video.mp4" becomes "video.mp4.tmp".
        return path + ".tmp";
    }

    public static String getTaskKey(final String url) {
        // Hex MD5 of the URL, computed with the FileDownloader utility.
        return com.liulishuo.filedownloader.util.FileDownloadUtils.md5(url);
    }

    public static OkHttpClient.Builder createHttpClientBuilder() {
        // Sets a 10 s connect timeout and a read timeout of 0, which means no limit. The pool
        // keeps up to 6 idle connections for 60 s, and requests are retried after connection
        // failures.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .addInterceptor(new ConvertToIOExceptionInterceptor())
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .connectionPool(new ConnectionPool(6, 60000, TimeUnit.MILLISECONDS))
                .retryOnConnectionFailure(true);
        return builder;
    }

    public static void init(final Context appContext,
                            final File downloadDir,
                            final DownloadEventListener listener) {
        AppContextHolder.setAppContext(appContext);
        AppContextHolder.setDownloadDir(downloadDir);
        DownloadEventDispatcher.getInstance().setListener(listener);

        com.liulishuo.filedownloader.services.DownloadMgrInitialParams.InitCustomMaker config = new com.liulishuo.filedownloader.services.DownloadMgrInitialParams.InitCustomMaker();
        // Integer.MAX_VALUE leaves the network thread count uncapped from this side.
        config.maxNetworkThreadCount(Integer.MAX_VALUE);
        // Network connections are made by OkHttpConnection.Creator from a freshly built client
        // builder.
        config.connectionCreator(new OkHttpConnection.Creator(createHttpClientBuilder()));
        FileDownloader.init(appContext, config);
    }

    public void startTask(final int taskId) {
        updateTask(taskId, null);
    }

    public final void updateTask(final int taskId, final DownloadTask.Builder builder) {
        DownloadTask task = tasks.get(taskId);
        if (task != null) {
            // resume receives the builder, which is null when the call comes through startTask.
            task.resume(builder);
        }
    }

    public void setListener(final int taskId, final DownloadListener listener) {
        DownloadTask task = tasks.get(taskId);
        if (task != null) {
            task.setListener(listener);
        }
    }

    public void addListener(final int downloadId, final DownloadListener listener) {
        DownloadTask task = tasks.get(downloadId);
        if (task != null) {
            task.addListener(listener);
        }
    }

    public void pauseTask(final int taskId) {
        DownloadTask task = tasks.get(taskId);
        if (task != null) {
            task.pause();
        }
    }

    public void stopTask(final int taskId) {
        DownloadTask task = tasks.get(taskId);
        if (task != null) {
            task.stop();
        }
    }

    public void deleteTask(final int taskId) {
        DownloadTask task = tasks.get(taskId);
        if (task != null) {
            // Calls delete on the task before dropping it from both maps, whereas removeTaskRecord
            // calls stop.
            task.delete();
            removeTask(task);
        }
    }

    public void removeTask(final DownloadTask task) {
        tasks.remove(task.getId());
        taskIdsByKey.remove(task.getUrl());
    }

    /**
     * 从管理中移除task并停止它
     *
     * @param task
     */
    public void removeTaskRecord(final DownloadTask task) {
        if (task == null) {
            return;
        }

        if (tasks.containsKey(task.getId())) {
            tasks.remove(task.getId());
            taskIdsByKey.remove(task.getUrl());
        }
        // stop runs even when the task was not registered.
        task.stop();
    }

    public DownloadTask getTask(final int taskId) {
        return tasks.get(taskId);
    }

    public boolean isTaskRunning(final int taskId) {
        DownloadTask task = tasks.get(taskId);
        return task != null && task.isRunning();
    }

    public boolean isTaskDone(final int taskId) {
        DownloadTask task = tasks.get(taskId);
        return task != null && task.isCompleted();
    }

    public Integer getTaskIdByUrl(final String url) {
        // Returns null for an unknown URL; the key is the raw URL, not the getTaskKey value.
        return taskIdsByKey.get(url);
    }

    public int addTask(final DownloadTask.Builder builder, final DownloadListener listener) {
        // The task is built first only to learn its id. When that id is already registered, this
        // new object is discarded and the existing task is resumed with the builder instead.
        DownloadTask task = new DownloadTask(builder);
        if (tasks.get(task.getId()) != null) {
            // 已存在同id的task时更新它
            updateTask(task.getId(), builder);
            setListener(task.getId(), listener);
        } else {
            tasks.put(task.getId(), task);
            taskIdsByKey.put(task.getUrl(), task.getId());
            // The task is already in both maps when start is called, and its listener is set only
            // after start returns.
            task.start();
            setListener(task.getId(), listener);
        }
        return task.getId();
    }

    public void restoreTasks() {
        List<DownloadInfo> downloadInfos = DownloadInfoController.getDownloadInfoCopies();
        for (DownloadInfo info : downloadInfos) {
            if (info.mDownloadTask != null) {
                // restore is called before the task goes back into the maps; a record without a
                // task is skipped.
                info.mDownloadTask.restore();
                tasks.put(info.mDownloadId, info.mDownloadTask);
                taskIdsByKey.put(info.mDownloadTask.getUrl(), info.mDownloadId);
            }
        }
        final NetworkInfo networkInfo = NetworkUtils2.getActiveNetworkInfo();
        // At most one branch runs, since a connection has a single type; with no active network
        // nothing resumes here.
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            resumeTasksOnMobile();
        }
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            resumeTasksOnWifi();
        }
    }

    public final void resumeTasksOnMobile() {
        for (Map.Entry<Integer, DownloadTask> entry : tasks.entrySet()) {
            DownloadTask task = entry.getValue();
            // Tasks that are running, cancelled or paused by the user are left alone.
            if (task.isRunning() || task.isCanceled() || task.isPausedByUser()) {
                continue;
            }

            // 位1：允许在移动网络下载
            if ((task.getAllowedNetworks() & 1) != 0) {
                startTask(entry.getKey());
            }
        }
    }

    public final void resumeTasksOnWifi() {
        for (Map.Entry<Integer, DownloadTask> entry : tasks.entrySet()) {
            DownloadTask task = entry.getValue();
            if (task.isRunning() || task.isCanceled() || task.isPausedByUser()) {
                continue;
            }

            // 位2：允许在WiFi下载
            if ((task.getAllowedNetworks() & 2) != 0) {
                startTask(entry.getKey());
            }
        }
    }

    /**
     * Called by NetworkChangeReceiver when the connection type changes to mobile.
     */
    public static void onMobileConnected(final DownloadManager manager) {
        manager.resumeTasksOnMobile();
    }

    /**
     * Called by NetworkChangeReceiver when the connection type changes to WiFi.
     */
    public static void onWifiConnected(final DownloadManager manager) {
        manager.resumeTasksOnWifi();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // Deletes every task and empties both maps; removing from the concurrent map while
            // iterating it does not throw.
            for (Map.Entry<Integer, DownloadTask> entry : tasks.entrySet()) {
                entry.getValue().delete();
                tasks.remove(entry.getKey());
            }
            taskIdsByKey.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finalize();
    }
}
