/*
 * Lazily builds one shared network executor, backed by a single-thread executor that takes its
 * rejected tasks, and submits work to it; initialization is synchronized, so it happens once.
 */
package concurrent.pool;

import com.kwai.chat.components.mylogger.MyLog;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools {
    public static volatile boolean initialized;
    public static ThreadPoolExecutor networkExecutor;

    public static ThreadPoolExecutor getExecutor() {
        ensureInitialized();
        return networkExecutor;
    }

    public static synchronized void ensureInitialized() {
        if (!initialized) {
            ThreadPoolExecutor backupExecutor = new ThreadPoolExecutor(1, 1, 15, TimeUnit.SECONDS, new LinkedBlockingQueue(), createThreadFactory("backup", 5));
            backupExecutor.allowCoreThreadTimeOut(true);
            BackupRejectionHandler backupRejectionHandler = new BackupRejectionHandler(backupExecutor);
            // The pool fills two core threads first, then four queued tasks, then extra threads up
            // to four, so the ninth concurrent task goes to the backup, whose queue is unbounded.
            // Idle threads, core included, end after 30 s.
            networkExecutor = new ThreadPoolExecutor(2, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue(4), createThreadFactory("network", 5), backupRejectionHandler);
            networkExecutor.allowCoreThreadTimeOut(true);
            initialized = true;
        }
    }

    public static ThreadFactory createThreadFactory(String poolName, int priority) {
        return new NamedThreadFactory(poolName, priority);
    }

    public static Future<?> submit(Runnable runnable) {
        try {
            return getExecutor().submit(runnable);
        } catch (Exception e) {
            // Submission failures are logged and yield null.
            MyLog.e(e);
            return null;
        }
    }

}
