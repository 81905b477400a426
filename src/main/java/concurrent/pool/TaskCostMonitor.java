/*
 * Singleton that owns pools made by newNamedPool: a shared default pool behind execute(), and a
 * one-thread pool for slow-task records. record() does nothing on the caller's thread; it hands a
 * LogTaskRunnable to logExecutor, whose single thread and unbounded queue handle records one at a
 * time in the order submitted.
 */
package concurrent.pool;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Builds the monitored pools and collects the records of their slow tasks; records wait in a queue
 * until a cost logger is set.
 */
public class TaskCostMonitor {
    public static final TaskCostMonitor INSTANCE = new TaskCostMonitor();
    /**
     * Built when the class loads, with at least two threads: a one-core device gets 2, an
     * eight-core device gets 8.
     */
    public static final ExecutorService defaultPool = newDefaultPool();

    public final Queue<String> queue = new ConcurrentLinkedQueue<>();
    public final ExecutorService logExecutor = newNamedPool("task-cost-log", 1);
    /**
     * Null until some caller assigns it.
     */
    public CostLogger logger;

    public static TaskCostMonitor getInstance() {
        return INSTANCE;
    }

    public static CostLogger getLogger(TaskCostMonitor monitor) {
        return monitor.logger;
    }

    public static Queue<String> getQueue(TaskCostMonitor monitor) {
        return monitor.queue;
    }

    /**
     * For example, ("load", "main", 120, 300) gives "load@main describe=120ms run=300ms".
     */
    public static String formatRecord(String description, String threadName, int costMillis, int elapsedMillis) {
        return description + "@" + threadName + " describe=" + costMillis + "ms run=" + elapsedMillis + "ms";
    }

    public void record(String description, String threadName, int costMillis, int elapsedMillis) {
        logExecutor.execute(new LogTaskRunnable(this, description, threadName, costMillis, elapsedMillis));
    }

    public static ExecutorService newNamedPool(String name, int threads) {
        // Core and maximum sizes are equal and the queue is unbounded, so the pool never grows
        // past the given thread count; extra tasks wait in the queue.
        MonitoredThreadPool pool = new MonitoredThreadPool(threads, threads, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), new NamedThreadFactory(name, 5));
        // Lets even core threads end after 30 idle seconds, so an idle pool holds no threads.
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    public static ExecutorService newDefaultPool() {
        return newNamedPool("default", Math.max(2, Runtime.getRuntime().availableProcessors()));
    }

    public static void execute(Runnable task) {
        defaultPool.execute(task);
    }
}
