/*
 * Prefetches the start of queued media items on one background thread. It uses a media player
 * prepared without starting (mode 1), an offline cache task (mode 2) or a Hodor preload task (mode
 * 3), as config.prefetchMode selects. addAll merges, orders and trims the shared task list. The
 * thread takes idle tasks from the pending window [preloadIndex, preloadSize), starts them and
 * counts them against the concurrency limit. Backend callbacks then mark each task finished, idle
 * for retry or failed, free its slot and report through PrefetchCallback. Shared state changes
 * under the ReentrantLock and then the syncLock monitor, taken in that order.
 */
package app.prefetch2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.kwai.cache.AcCallBackInfo;
import com.kwai.cache.AwesomeCache;
import com.kwai.cache.AwesomeCacheCallback;
import com.kwai.cache.OfflineCacheTaskBuilder;
import com.kwai.cache.OfflineCacheVodAdaptiveTaskBuilder;
import com.kwai.cache.OfflineCacheVodTask;
import com.kwai.hodor.AbstractHodorTask;
import com.kwai.hodor.Hodor;
import com.kwai.hodor.MediaPreloadPriorityTask;
import com.kwai.hodor.VodAdaptivePreloadPriorityTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import com.hybrid.bridge.util.JsonSerializer2;
import app.prefetch2.task.OfflineTaskInfo;
import app.prefetch2.task.PrefetchItem;
import app.prefetch2.task.TaskSnapshot;
import app.prefetch2.task.VodAdaptiveTaskInfo;
import tv.danmaku.ijk.media.player.IKwaiMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.kwai_player.KwaiMediaPlayer;
import tv.danmaku.ijk.media.player.kwai_player.KwaiPlayerVodBuilder;

/**
 * Lifecycle: init starts the fetch thread in the paused state, so nothing downloads until resume()
 * is called. flush stops the thread and waits up to one second for it to exit, after which init
 * can be called again on the same instance.
 */
public class KsPrefetcher {

    public interface DebugInfoListener {
        void onDebugInfo(String debugInfo);
    }

    /**
     * Receives the current network type from ConnectivityReceiver each time a connectivity
     * broadcast arrives, for as long as the receiver registered by init stays registered.
     */
    public interface StatusListener {
        void onStatusChanged(int status);
    }

    /**
     * Set true at the end of a successful init, and set false when init throws or when the fetch
     * thread exits. The queue and control methods return false while it is false.
     */
    private AtomicBoolean available = new AtomicBoolean(false);

    /**
     * Methods treat entries below preloadIndex as done and scan only [preloadIndex, preloadSize)
     * for work. Each init replaces the list with a new one.
     */
    private List<PrefetchTask> tasks;
    /**
     * Upper bound of the pending window. addAll, remove, removeAll and removeTaskAt adjust it
     * together with the list, and the fetch thread's exit resets it to 0.
     */
    private int preloadSize;
    /**
     * Lower bound of the pending window. nextPendingIndex moves it past finished (3) and failed
     * (4) tasks after completions, and removals below it move it back.
     */
    private int preloadIndex;
    /**
     * Monitor guarding tasks, preloadIndex and preloadSize. Where both locks are needed, lock is
     * taken first and this monitor second. getTaskInfo and snapshotCounts take only this monitor.
     */
    private final Object syncLock = new Object();
    /**
     * Non-fair lock for configuration, listeners and the five conditions below. Awaiting any of
     * these conditions releases the lock, which lets callers and backend callbacks get in while
     * the fetch thread sleeps.
     */
    private final ReentrantLock lock = new ReentrantLock(false);
    /**
     * Signalled when fetching is resumed or finished. It is also used as a five-second timed wait
     * while the live player count is at its maximum.
     */
    private final Condition notPausedCond = lock.newCondition();
    /**
     * Signalled when disabling ends or when the thread is finished.
     */
    private final Condition notDisabledCond = lock.newCondition();
    /**
     * Signalled whenever concurrentCount drops or the limit changes, so the thread checks again
     * whether it may start another task.
     */
    private final Condition concurrencyCond = lock.newCondition();
    /**
     * Signalled when tasks are added or a task returns to idle, which wakes takeNextTask.
     */
    private final Condition taskAddedCond = lock.newCondition();
    /**
     * Signalled by the fetch thread after it has cleared the list on exit. finish waits on it for
     * at most one second.
     */
    private final Condition finishedCond = lock.newCondition();
    /**
     * Number of tasks started and not yet ended. It goes up when a task turns processing (2) and
     * down on completion, failure or removal. cancelTasks and removeAll reset it to 0, and in
     * Hodor pause mode waitForHodor overwrites it with Hodor's remaining task count.
     */
    private AtomicInteger concurrentCount = new AtomicInteger(0);

    private FetchThread fetchThread;
    private PrefetchConfig config;
    protected Context context;
    private PrefetchCallback preloadCallback;
    private DebugInfoListener debugListener;
    // message 100 refreshes the debug info
    private Handler handler;
    private BroadcastReceiver connectivityReceiver;
    private StatusListener statusListener;

    public KsPrefetcher() {
        // The handler is built on the main looper, so the debug refresh messages and the snapshot
        // callbacks posted to it run on the main thread.
        this.handler = new DebugInfoHandler(this, Looper.getMainLooper());
        AwesomeCache.globalEnableCache(true);
    }

    /**
     * Tasks created by addAll capture the callback in effect at that moment, so a later change
     * does not affect them. Taking the lock keeps the change from interleaving with addAll.
     */
    public void setPreloadCallback(PrefetchCallback preloadCallback) {
        lock.lock();
        this.preloadCallback = preloadCallback;
        lock.unlock();
    }

    public void setDebugListener(DebugInfoListener debugListener) {
        lock.lock();
        this.debugListener = debugListener;
        lock.unlock();
    }

    public void setStatusListener(StatusListener listener) {
        lock.lock();
        this.statusListener = listener;
        lock.unlock();
    }

    /**
     * If a running instance is initialised again, it is flushed first. If the old thread has not
     * cleared available within flush's one-second wait, init fails instead of starting a second
     * thread.
     */
    public boolean init(PrefetchConfig config, Context context) {
        lock.lock();
        try {
            if (isAvailable()) {
                PrefetchLog.info("KSPrefetcher", "init isAvaiable,wait flush");
                flush();
            }

            if (isAvailable()) {
                PrefetchLog.error("KSPrefetcher", "init isAvaiable,failed");
                return false;
            }

            this.config = config;

            // Only the application context is kept, so the receiver registration and the device
            // queries do not hold on to a shorter-lived context.
            this.context = context.getApplicationContext();

            // 3: Hodor prefetch mode
            if (config.prefetchMode == 3) {
                //最大并发调用
                if (Hodor.instance().getMaxConcurrentCount() < this.config.concurrentLimit) {
                    // Hodor's limit is only ever raised here, never lowered, so a larger limit set
                    // elsewhere survives.
                    Hodor.instance().setMaxConcurrentCount(this.config.concurrentLimit);
                }

                //预下载速率阈值
                Hodor.instance().setPreloadSpeedThresholdKpbs(this.config.hodorSpeedThresholdKbps);

                // When this flag is set, cancelTasks keeps Hodor tasks alive on a pause, and
                // waitForHodor takes the concurrency count from Hodor.
                boolean isPauseByHodor = config.isPauseByHodor;

                // flush later replaces this listener with NoopTrafficListener.
                Hodor.instance().setSF2020HodorTrafficListener(new PauseResumeListener(this, isPauseByHodor));
            }

            synchronized (syncLock) {
                // The extra capacity of 10 allows for addAll appending a batch past taskLimit
                // before it trims the list back down.
                this.tasks = new ArrayList<PrefetchTask>(this.config.taskLimit + 10);
                this.preloadSize = 0;
                this.preloadIndex = 0;

                concurrentCount.set(0);
            }

            // The thread starts with paused set, so it blocks on notPausedCond until resume() is
            // called.
            this.fetchThread = new FetchThread();
            this.fetchThread.setName("KSPrft_FetchThread");
            this.fetchThread.start();

            connectivityReceiver = new ConnectivityReceiver();
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            this.context.registerReceiver(connectivityReceiver, intentFilter);

            // Set only after every step above has succeeded. An exception anywhere above is caught
            // and leaves it false.
            available.set(true);

            handler.sendEmptyMessage(100);
        } catch (Exception e) {
            PrefetchLog.errorWithThrowable("KSPrefetcher", "init failed", e);
            available.set(false);
            return false;
        } finally {
            lock.unlock();
        }

        PrefetchLog.debug("KSPrefetcher", "init success,config:" + new JsonSerializer2().toJson(config));

        return true;
    }

    public boolean isAvailable() {
        return available.get();
    }

    boolean getAvailable() {
        return available.get();
    }

    /**
     * Exposes the lock to package classes. FetchThread's pause, disable and finish controls signal
     * or await its conditions, so they must run with the lock held.
     */
    ReentrantLock getLock() {
        return lock;
    }

    Object getSyncLock() {
        return syncLock;
    }

    /**
     * Returns the live list, not a copy, so reads of it should hold syncLock.
     */
    List<PrefetchTask> getTasks() {
        return tasks;
    }

    PrefetchConfig getConfig() {
        return config;
    }

    AtomicInteger getConcurrentCount() {
        return concurrentCount;
    }

    DebugInfoListener getDebugListener() {
        return debugListener;
    }

    FetchThread getFetchThread() {
        return fetchThread;
    }

    /**
     * Starts or restarts fetching through FetchThread.resumeFetch. It returns false when init has
     * not created a thread or the instance is unavailable.
     */
    public boolean resume() {
        lock.lock();
        try {
            if (fetchThread == null) {
                return false;
            }
            return fetchThread.resumeFetch();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Removes the first task with the given key. A pending task (at or after preloadIndex) can
     * always be removed. A task below preloadIndex can be removed only with force, which also
     * moves preloadIndex back by one so the window still starts at the same task.
     */
    public boolean remove(String key, boolean force) {
        lock.lock();
        try {
            if (!available.get()) {
                PrefetchLog.error("KSPrefetcher", "remove failed,please call init make KSPrefetcher avaiable");
                return false;
            }
            synchronized (syncLock) {
                int index = -1;
                for (int i = 0; i < tasks.size(); i++) {
                    PrefetchTask task = tasks.get(i);
                    if (task.getItem().getKey().equals(key)) {
                        index = i;
                        break;
                    }
                }
                if (index < 0) {
                    PrefetchLog.warn("KSPrefetcher", String.format("remove failed,cannot find key:%s", key));
                    return false;
                }

                // Example: with preloadIndex 3 and preloadSize 6, removing index 4 gives 3 and 5.
                // Removing index 1 with force gives 2 and 5, and without force it is refused.
                if (index >= preloadIndex) {
                    preloadSize--;
                } else {
                    if (force) {
                        preloadIndex--;
                        preloadSize--;
                    } else {
                        PrefetchLog.warn("KSPrefetcher", String.format("remove failed,key:%s has been finish", key));
                        return false;
                    }
                }

                PrefetchTask remove = tasks.remove(index);
                remove.release();

                // 2: processing
                if (remove.getStatus() == 2) {
                    concurrentCount.decrementAndGet();
                    concurrencyCond.signal();
                }
                PrefetchLog.info("KSPrefetcher", String.format("remove key:%s", key));
                return true;
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Drops every pending task that is neither finished nor failed. Without force, the finished
     * and failed tasks stay in the list; with force the whole list is cleared. In both cases
     * preloadIndex is set to the list length, which leaves the pending window empty.
     */
    public boolean removeAll(boolean force) {
        lock.lock();
        try {
            if (!available.get()) {
                PrefetchLog.error("KSPrefetcher", "removeAll failed,please call init make KSPrefetcher avaiable");
                return false;
            }
            synchronized (syncLock) {
                int size = tasks.size();
                // j and size step back after each removal, so the loop visits the element that
                // slid into position j. Example: statuses 3, 4, 1, 2 from preloadIndex 0 without
                // force release and remove the last two tasks, leaving two tasks and preloadIndex
                // 2.
                for (int j = preloadIndex; j < size; j++) {
                    PrefetchTask task = tasks.get(j);
                    // 3: finished, 4: failed
                    if (task.getStatus() == 3 ||
                            task.getStatus() == 4) {
                        continue;
                    }

                    task.release();
                    if (!force) {
                        tasks.remove(task);
                        j--;
                        size--;
                    }
                }

                if (force) {
                    tasks.clear();
                }
                preloadSize = tasks.size();
                preloadIndex = preloadSize;

                // Every started task has been released, so no slot is in use. The signal lets a
                // thread blocked on the limit go on to wait for new work.
                concurrentCount.set(0);
                concurrencyCond.signal();

                handler.sendEmptyMessage(100);

                PrefetchLog.info("KSPrefetcher", String.format("removeAll,removeFromTask:%b,currentIndex:%d", force, preloadSize));
            }
        } finally {
            lock.unlock();
        }
        return true;
    }

    /**
     * Called by addAll under both locks to drop queue overflow. Cancel reason 1 marks this kind of
     * removal, and a processing task gives back its concurrency slot.
     */
    private void removeTaskAt(int index) {
        PrefetchTask task = tasks.remove(index);
        task.setCancelReason(1);
        task.release();
        if (task.getStatus() == 2) {
            concurrentCount.decrementAndGet();
            concurrencyCond.signal();
        }
        String key = task != null ? task.getItem().getKey() : "UNKNOW";
        PrefetchLog.info("KSPrefetcher",
                String.format("preloadTask reach queueLimit:%d,remove key:%s", config.queueLimit, key));
    }

    /**
     * Applies the priority of a re-added item to the task already queued. Only idle (1) and failed
     * (4) tasks change; processing and finished tasks keep their priority. A failed task becomes
     * idle again, and if preloadIndex lies beyond its index, preloadIndex moves back by one.
     * Example: index 1 with preloadIndex 3 gives 2.
     */
    private void updatePriority(PrefetchTask task, int index, PrefetchItem item) {
        if (task.getStatus() == 1) {
            int oldPriority = task.getItem().getPriority();
            task.getItem().setPriority(item.getPriority());
            PrefetchLog.info("KSPrefetcher",
                    String.format("key:%s,update priority,old:%d,current:%d", task.getItem().getKey(), oldPriority,
                            item.getPriority()));
        } else if (task.getStatus() == 4) {
            int oldPriority = task.getItem().getPriority();
            // failed task goes back to idle
            task.setStatus(1);
            task.getItem().setPriority(item.getPriority());
            int currentIndex = this.preloadIndex;
            if (currentIndex > index) {
                this.preloadIndex = currentIndex - 1;
            }
            PrefetchLog.info("KSPrefetcher",
                    String.format("key:%s,update status from failed to idle priority,old:%d,current:%d",
                            task.getItem().getKey(), oldPriority, item.getPriority()));
        }
    }

    /**
     * Merges the items into the queue, sorts it, and then enforces two limits. queueLimit caps the
     * pending window and is trimmed from the window's tail. taskLimit caps the whole counted list
     * and is trimmed from the list's head.
     */
    public boolean addAll(List<PrefetchItem> newTasks) {
        lock.lock();
        try {
            if (!available.get()) {
                PrefetchLog.error("KSPrefetcher", "addAll failed,please call init make KSPrefetcher avaiable");
                return false;
            }

            int addSize = 0;
            synchronized (syncLock) {
                for (PrefetchItem taskInfo : newTasks) {
                    if (taskInfo == null) {
                        PrefetchLog.warn("KSPrefetcher", "addAll find null prefetcherMode,it will be remove");
                        continue;
                    }
                    // A candidate task is built first so that tasks.indexOf can find an equal task
                    // already queued. Equality is whatever PrefetchTask.equals defines, and null
                    // items are skipped.
                    PrefetchTask newTask = new PrefetchTask(taskInfo, 1, config, preloadCallback);

                    int indexOf = tasks.indexOf(newTask);
                    if (indexOf >= 0) {
                        PrefetchTask oldTask = tasks.get(indexOf);

                        updatePriority(oldTask, indexOf, taskInfo);

                        PrefetchLog.info("KSPrefetcher", "prefetcherMode is already in queue");
                    } else {
                        tasks.add(newTask);
                        addSize++;
                    }
                }

                //降序排列
                Collections.sort(tasks, Collections.reverseOrder());

                // The counted range grows only by the tasks actually appended. Duplicates only
                // updated their priority. The sort above orders the whole list in the reverse of
                // PrefetchTask's natural ordering, including the entries below preloadIndex.
                preloadSize = preloadSize + addSize;

                // Skips finished or failed tasks that now sit at the start of the window. Example:
                // statuses 3, 4, 1 from preloadIndex 0 give preloadIndex 2.
                preloadIndex = nextPendingIndex(preloadIndex);

                //过滤最大队列数量
                if (preloadSize - preloadIndex > config.queueLimit) {
                    // Example: preloadSize 12, preloadIndex 2 and queueLimit 8 give an overflow of
                    // 2. removeTaskAt(11) and then removeTaskAt(10) drop the last two entries in
                    // sort order, and preloadSize becomes 10.
                    int queueOverFlowSize = preloadSize - preloadIndex - config.queueLimit;

                    for (int i = 0; i < queueOverFlowSize; i++) {
                        removeTaskAt(preloadSize - i - 1);
                    }
                    preloadSize = preloadSize - queueOverFlowSize;
                }

                //过滤超出数量
                if (preloadSize > config.taskLimit) {
                    // Example: taskLimit 8, preloadSize 10 and preloadIndex 3 remove the first two
                    // list entries, matched by equals in tasks.removeAll. preloadIndex then
                    // becomes 1 and preloadSize 8.
                    int fullSize = config.taskLimit;
                    int removeSize = preloadSize - fullSize;

                    List<PrefetchTask> removeList = new ArrayList<PrefetchTask>(removeSize);
                    for (int i = 0; i < removeSize; i++) {
                        removeList.add(tasks.get(i));
                    }

                    tasks.removeAll(removeList);
                    PrefetchLog.info("KSPrefetcher", String.format("preloadTaskSize is full,fullSize:%d,removeSize:%d", fullSize, removeSize));

                    //preloadIndex != 0 存在的已经process的任务
                    preloadIndex = preloadIndex - removeSize;
                    preloadSize = preloadSize - removeSize;
                }
            }

            // Wakes takeNextTask if it was waiting for work. The signal is sent even when nothing
            // new was appended, which only costs one extra scan.
            taskAddedCond.signal();
            handler.sendEmptyMessage(100);

            PrefetchLog.info("KSPrefetcher",
                    String.format("addAll prefetcherModes size:%d,current preload size:%d", addSize, preloadSize));

            return true;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Accepts limits from 1 to queueLimit - 1 and stores at most 5. Example: with queueLimit 10, a
     * request of 8 is stored as 5 and a request of 10 is rejected. Tasks receive the new limit
     * only when the thread next stamps one in its finally block.
     */
    public boolean updateConcurrentLimit(int concurrentLimit) {
        lock.lock();
        try {
            if (!isAvailable()) {
                PrefetchLog.error("KSPrefetcher", "updateConCurrentLimit failed,please call init make KSPrefetcher avaiable");
                return false;
            }

            if (concurrentLimit <= 0 || concurrentLimit >= config.queueLimit) {
                PrefetchLog.error("KSPrefetcher", String.format("updateConCurrentLimit failed, concurrentLimit should be lower than %d", config.queueLimit));
                return false;
            }
            if (concurrentLimit > 5) {
                concurrentLimit = 5;
            }
            this.config.concurrentLimit = concurrentLimit;

            // Wakes the thread if it was blocked on the old limit.
            concurrencyCond.signal();

            PrefetchLog.info("KSPrefetcher", String.format("updateConCurrentLimit:%d", concurrentLimit));

        } finally {
            lock.unlock();
        }
        return true;
    }

    /**
     * Only positive values are accepted. The value is read when later tasks are taken, and when
     * Hodor adaptive and offline adaptive tasks are built; tasks already started keep what they
     * had.
     */
    public boolean updatePreloadMs(long preloadMs) {
        lock.lock();
        try {
            if (!isAvailable()) {
                PrefetchLog.error("KSPrefetcher", "updatePreloadMs failed,please call init make KSPrefetcher avaiable");
                return false;
            }

            if (preloadMs <= 0) {
                PrefetchLog.error("KSPrefetcher", "updatePreloadMs failed, preloadMs should > 0");
                return false;
            }
            this.config.preloadMs = preloadMs;

            PrefetchLog.info("KSPrefetcher", String.format("updatePreloadMs:%d", preloadMs));
        } finally {
            lock.unlock();
        }
        return true;
    }

    /**
     * Delegates under the lock, because the conditions signalled in FetchThread.setDisabled
     * require it to be held.
     */
    public boolean setDisabled(boolean disabled) {
        lock.lock();
        try {
            if (fetchThread == null) {
                return false;
            }
            return fetchThread.setDisabled(disabled);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns every unfinished pending task to idle and frees all concurrency slots. It must run
     * with lock held, since signalling a condition of a ReentrantLock without holding the lock
     * throws IllegalMonitorStateException.
     */
    private void cancelTasks(boolean causedByFinish) {
        synchronized (syncLock) {
            for (int i = preloadIndex; i < preloadSize; i++) {
                PrefetchTask prefetchTask = tasks.get(i);

                if (prefetchTask.getStatus() == 3 ||
                        prefetchTask.getStatus() == 4) {
                    continue;
                }

                prefetchTask.setStatus(1);
                // Cancel reason 3 marks a stop caused by finish, and 2 marks a pause or disable.
                prefetchTask.setCancelReason(causedByFinish ? 3 : 2);

                //普通情况释放OfflineCache taks,
                // MODE_HODOR 如果暂停是由自动暂停导致,不释放cache task
                if (!(config.prefetchMode == 3 && config.isPauseByHodor) || causedByFinish) {
                    prefetchTask.release();
                }
            }

            /**
             * 针对完结任务情况,暂停情况时,要保证preloadIndex指向下一个要处理的index
             */
            if (causedByFinish) {
                // After finish, nothing in the window is treated as pending. After a pause the
                // window is kept, so the reset tasks run again on resume.
                preloadIndex = preloadSize;
            }
            concurrentCount.set(0);
            concurrencyCond.signal();
            taskAddedCond.signal();
        }

    }

    /**
     * Returns a snapshot of the first task whose key matches, or null when none does. It is read
     * under syncLock only.
     */
    public TaskSnapshot getTaskInfo(String key) {
        synchronized (syncLock) {
            for (PrefetchTask task : tasks) {
                if (task.getItem() != null && task.getItem().getKey().equals(key)) {
                    PrefetchItem prefetchTask = task.getItem();

                    return new TaskSnapshot(prefetchTask.getKey(), prefetchTask.getPriority(), task.getStatus(), task.getUrl(),
                            task.getConcurrentLimit(), task.getPrefetchMode(),
                            task.getPreloadMs(), task.getPreloadDataSize());
                }
            }
            return null;
        }
    }

    /**
     * Stops and forgets the thread, unregisters the receiver and, in Hodor mode, installs a no-op
     * traffic listener. The lock must be held here because finish awaits finishedCond. Any
     * exception is logged and turned into false.
     */
    public boolean flush() {
        lock.lock();
        try {
            if (fetchThread != null) {
                fetchThread.finish();
                this.fetchThread = null;
            }
            if (context != null && connectivityReceiver != null) {
                context.unregisterReceiver(connectivityReceiver);
                this.connectivityReceiver = null;
            }

            if (config.prefetchMode == 3) {
                Hodor.instance().setSF2020HodorTrafficListener(new NoopTrafficListener(this));
            }
        } catch (Exception e) {
            PrefetchLog.errorWithThrowable("KSPrefetcher", "flush Exception", e);
            return false;
        } finally {
            lock.unlock();
        }

        return true;
    }

    /**
     * Returns the first index from index up to preloadSize whose task is neither finished (3) nor
     * failed (4), or preloadSize when there is none. Example: with preloadSize 5, statuses 3, 3,
     * 2, 1, 1 from index 0 give 2, because a processing task stops the scan. Callers hold
     * syncLock.
     */
    private int nextPendingIndex(int index) {
        int i = index;
        for (; i < preloadSize; i++) {
            PrefetchTask prefetchTask = tasks.get(i);

            if (prefetchTask.getStatus() != 3 &&
                    prefetchTask.getStatus() != 4) {
                break;
            }
        }
        return i;
    }

    /**
     * Counts tasks per status code over the whole list, not only the window. Example: statuses 3,
     * 3, 1 give 1→1 and 3→2. The result feeds PrefetchCallback.onSnapshot either directly or
     * through tasks posted to the handler.
     */
    private SparseArray<Integer> snapshotCounts() {
        SparseArray<Integer> map = new SparseArray<Integer>(4);
        synchronized (syncLock) {
            for (PrefetchTask task : tasks) {
                Integer count = map.get(task.getStatus(), 0);
                map.append(task.getStatus(), count + 1);
            }
        }
        return map;
    }

    /**
     * Holds the worker loop and the controls that flip its paused, disabled and stopped flags.
     * Each round waits until fetching is allowed and a slot is free, then takes the first idle
     * pending task. It builds the backend outside the locks and checks again under both locks
     * before starting it, because the queue may have changed meanwhile.
     */
    class FetchThread extends Thread {

        /**
         * Starts true, so a new thread stays idle until resumeFetch clears the flag.
         */
        private AtomicBoolean paused = new AtomicBoolean(true);
        private AtomicBoolean disabled = new AtomicBoolean(false);
        /**
         * Set only by finish. Every wait loop and every phase of run checks it so the thread can
         * exit.
         */
        private AtomicBoolean stopped = new AtomicBoolean(false);
        /**
         * Set once run begins. finish waits for the exit signal only when this flag is set.
         */
        private AtomicBoolean running = new AtomicBoolean(false);

        PrefetchCallback getPreloadCallback() {
            return preloadCallback;
        }

        @Override
        public void run() {
            android.os.Process.setThreadPriority(config.threadPriority);
            running.set(true);

            PrefetchLog.debug("KSPrefetcher", "FetchThread start,current threadPriority:" + config.threadPriority);
            while (!stopped.get()) {
                PrefetchTask prefetchTask = null;
                lock.lock();
                try {
                    PrefetchLog.debug("KSPrefetcher", "FetchThread check pause status start");
                    // This is a loop because await can wake spuriously and the flags may change
                    // again before the lock is regained. When both flags are set, the pause wait
                    // comes before the disable wait.
                    while ((paused.get() || disabled.get()) && !stopped.get()) {
                        if (paused.get()) {
                            notPausedCond.await();
                        }
                        if (disabled.get()) {
                            notDisabledCond.await();
                        }
                    }
                    PrefetchLog.debug("KSPrefetcher", "FetchThread check pause status end");

                    if (stopped.get()) {
                        break;
                    }

                    PrefetchLog.debug("KSPrefetcher", String.format("FetchThread check mConCurrentCount status start,conCurrentCount:%d,limit:%d",
                            concurrentCount.get(), config.concurrentLimit));
                    // After each wake-up, waitForHodor may rewrite concurrentCount from Hodor's
                    // remaining task count before the limit is checked again.
                    while (concurrentCount.get() >= config.concurrentLimit &&
                            !stopped.get()) {
                        concurrencyCond.await();
                        waitForHodor(true);
                    }
                    PrefetchLog.debug("KSPrefetcher", String.format("FetchThread check mConCurrentCount status end,conCurrentCount:%d,limit:%d",
                            concurrentCount.get(), config.concurrentLimit));

                    if (stopped.get()) {
                        break;
                    }

                    // The waits above released the lock, so pause or disable may have been set in
                    // the meantime. In that case the round starts over instead of taking a task.
                    if (paused.get() || disabled.get()) {
                        PrefetchLog.debug("KSPrefetcher", String.format("FetchThread pause:%b,disable:%b,continue", paused.get(), disabled.get()));
                        continue;
                    }

                    PrefetchLog.debug("KSPrefetcher", String.format("FetchThread getCurrentPreloadTask start,preloadIndex:%d,preloadSize:%d",
                            preloadIndex, preloadSize));
                    prefetchTask = takeNextTask();
                    PrefetchLog.debug("KSPrefetcher", String.format("FetchThread getCurrentPreloadTask end,preloadIndex:%d,preloadSize:%d",
                            preloadIndex, preloadSize));
                } catch (InterruptedException e) {
                    // An interrupt is only logged. prefetchTask is still null at that point, so
                    // the loop simply starts over.
                    PrefetchLog.errorWithThrowable("KSPrefetcher", "FetchThread InterruptedException", e);
                } finally {
                    //设置当前 PrefetchTask 控制
                    if (prefetchTask != null) {
                        // The task is stamped with the concurrency limit and preload duration in
                        // force when it was taken. Later updates do not change these stamped
                        // values.
                        prefetchTask.setConcurrentLimit(config.concurrentLimit);
                        prefetchTask.setPreloadMs(config.preloadMs);
                    }
                    lock.unlock();
                }

                // The flags are read again without the lock. A task taken just before a pause is
                // still idle, so it is picked up in a later round.
                if (prefetchTask == null || paused.get() || disabled.get()) {
                    continue;
                }

                if (stopped.get()) {
                    break;
                }

                // With no network, fetching is disabled through updateDisabled, which reports a
                // snapshot with reason 4. setDisabled(false) clears the flag again.
                if (!DeviceNetUtils.isNetworkAvailable(context)) {
                    PrefetchLog.error("KSPrefetcher", "FetchThread No NetWork,disable");
                    updateDisabled(true);
                    continue;
                }

                // One stats object per attempt collects progress and stop details from the backend
                // callbacks and is later turned into a PreloadStat.
                AcCallBackInfo stat = new AcCallBackInfo();

                // plain offline item in Hodor (3) or OfflineCache (2) mode: skip it when already cached
                if (prefetchTask.getItem().getType() == 1
                        && (prefetchTask.getPrefetchMode() == 3 || prefetchTask.getPrefetchMode() == 2)) {
                    OfflineTaskInfo itemInfo = (OfflineTaskInfo) prefetchTask.getItem();
                    // The key comes from rateConfigProvider for the data source. The backend task
                    // is built with the same key, so the cached-bytes check matches what would be
                    // downloaded.
                    String cacheKey = config.rateConfigProvider.provide(itemInfo.getDataSource());
                    if (skipIfCached(prefetchTask, cacheKey)) {
                        continue;
                    }
                }

                IKwaiMediaPlayer player = null;
                OfflineCacheVodTask cacheVodTask = null;
                // Offline cache tasks and players are built outside the locks, and neither starts
                // downloading until the checks under the locks pass.
                if (prefetchTask.getPrefetchMode() == 2) {
                    cacheVodTask = createOfflineTask(prefetchTask, stat);
                } else if (prefetchTask.getPrefetchMode() == 1) {
                    int playAliveCnt = 0;
                    // At the player cap the thread waits up to five seconds and then tries again.
                    // The timeout keeps the loop moving even if no signal arrives, and the wait is
                    // skipped while paused or disabled.
                    if ((playAliveCnt = KwaiMediaPlayer.getPlayerAliveCnt()) >= config.maxPlayerInstanceCount) {
                        lock.lock();
                        try {
                            if (stopped.get()) {
                                break;
                            }
                            if (!paused.get() && !disabled.get()) {
                                PrefetchLog.error("KSPrefetcher", String.format("FetchThread reach max playAliveCnt,current:%d,max:%d",
                                        playAliveCnt, config.maxPlayerInstanceCount));
                                notPausedCond.await(5000, TimeUnit.MILLISECONDS);//保证能唤醒
                            }
                        } catch (InterruptedException e) {
                            PrefetchLog.errorWithThrowable("KSPrefetcher", "FetchThread wait InterruptedException", e);
                        } finally {
                            lock.unlock();
                        }
                        continue;
                    }

                    try {
                        player = createPlayer(prefetchTask, stat);
                    } catch (IOException ex) {
                        PrefetchLog.errorWithThrowable("KSPrefetcher", "FetchThread IOException", ex);
                        // An IOException from setting the data source drops the task permanently
                        // through remove with force.
                        if (prefetchTask != null) {
                            remove(prefetchTask.getItem().getKey(), true);
                        }
                        releasePlayer(null, true);
                        continue;
                    } catch (OutOfMemoryError ex) {
                        // On OutOfMemoryError fetching is paused with reason 3. The task was never
                        // marked processing, so it stays idle.
                        PrefetchLog.errorWithThrowable("KSPrefetcher", "FetchThread OutOfMemory Error", ex);
                        releasePlayer(null, false);
                        notifyPause(3);
                        continue;
                    }
                }

                lock.lock();
                try {
                    synchronized (syncLock) {
                        if (stopped.get()) {
                            if (cacheVodTask != null) {
                                cacheVodTask.release();
                            }
                            releasePlayer(player, true);
                            break;
                        }

                        // While the backend was being built, a pause, a disable or a removal may
                        // have happened. The prepared backend is released, and the task, still
                        // idle, is left for a later round.
                        if (paused.get() || disabled.get() || !tasks.contains(prefetchTask)) {
                            PrefetchLog.debug("KSPrefetcher",
                                    String.format("FetchThread no need to process key:%s,continue", prefetchTask.getItem().getKey()));

                            if (cacheVodTask != null) {
                                cacheVodTask.release();
                            }
                            releasePlayer(player, true);
                            continue;
                        }

                        PrefetchItem taskInfo = prefetchTask.getItem();
                        if (prefetchTask.getPrefetchMode() == 3) {
                            HashMap<String, String> headerMap = null;
                            AbstractHodorTask hodorTask = null;
                            String cacheKey = "";
                            if (taskInfo.getType() == 1) {
                                OfflineTaskInfo item = (OfflineTaskInfo) prefetchTask.getItem();
                                // A non-empty host is sent as the HTTP Host header.
                                if (!TextUtils.isEmpty(item.getHost())) {
                                    headerMap = new HashMap<>();
                                    headerMap.put("Host", item.getHost());
                                }
                                cacheKey = config.rateConfigProvider.provide(item.getDataSource());
                                hodorTask = new MediaPreloadPriorityTask(item.getDataSource(), headerMap, cacheKey);
                                ((MediaPreloadPriorityTask) hodorTask).setPreloadBytes(item.getPreloadSize());
                                prefetchTask.setCacheKey(cacheKey);
                            } else if (taskInfo.getType() == 2) {
                                VodAdaptivePreloadPriorityTask.VodAdaptiveInit vodAdaptiveInit = new VodAdaptivePreloadPriorityTask.VodAdaptiveInit();
                                vodAdaptiveInit.rateConfig = config.rateConfig;
                                vodAdaptiveInit.devResWidth = DeviceNetUtils.getScreenWidth(context);
                                vodAdaptiveInit.devResHeigh = DeviceNetUtils.getScreenHeight(context);
                                vodAdaptiveInit.netType = DeviceNetUtils.getNetType(context);
                                vodAdaptiveInit.lowDevice = config.lowDevice;
                                vodAdaptiveInit.signalStrength = 0;
                                hodorTask = new VodAdaptivePreloadPriorityTask(prefetchTask.getItem().getDataSource(), vodAdaptiveInit, null);
                                ((VodAdaptivePreloadPriorityTask) hodorTask).setPreloadDurationMs(config.preloadMs);
                            }
                            // Upstream type 4 is used for items flagged upstream and 0 otherwise.
                            // Every prefetch task gets main priority 3000.
                            hodorTask.setUpstreamType(taskInfo.isUpstream() ? 4 : 0);
                            hodorTask.setMainPriority(3000);

                            hodorTask.setAwesomeCacheCallback(new CacheCallback(prefetchTask, stat));
                            prefetchTask.setHodorTask(hodorTask);
                            Hodor.instance().submitTask(hodorTask);
                            // For adaptive items the cache key is read only after submission. A
                            // null key fails the task without it ever taking a concurrency slot. A
                            // key whose data is already cached finishes the task and releases it.
                            if (taskInfo.getType() == 2) {
                                String adaptiveCacheKey = ((VodAdaptivePreloadPriorityTask) hodorTask).getCacheKey();
                                if (adaptiveCacheKey == null) {
                                    PrefetchLog.error("KSPrefetcher", "Hodor cannot get cachekey,continue");
                                    prefetchTask.setStatus(4);
                                    prefetchTask.release();
                                    continue;
                                } else {
                                    prefetchTask.setCacheKey(adaptiveCacheKey);
                                    if (skipIfCached(prefetchTask, adaptiveCacheKey)) {
                                        prefetchTask.release();
                                        continue;
                                    }
                                }
                            }
                            PrefetchLog.info("KSPrefetcher", String.format("FetchThread player preload start preload Hodor,key:%s," +
                                            "dataSource:%s,conCurrentLimit:%d,cacheMode:%d",
                                    taskInfo.getKey(), taskInfo.getDataSource(),
                                    prefetchTask.getConcurrentLimit(), config.cacheMode));
                        } else if (prefetchTask.getPrefetchMode() == 2) {
                            // The offline task starts here, and its listener later maps the result
                            // code to a stop reason.
                            cacheVodTask.start(new OfflineTaskListener(prefetchTask, stat));
                            prefetchTask.setTask(cacheVodTask);

                            PrefetchLog.info("KSPrefetcher", String.format("FetchThread player preload start preload OfflineCache,key:%s," +
                                            "dataSource:%s,conCurrentLimit:%d,cacheMode:%d",
                                    taskInfo.getKey(), taskInfo.getDataSource(),
                                    prefetchTask.getConcurrentLimit(), config.cacheMode));
                        } else if (prefetchTask.getPrefetchMode() == 1) {
                            String playUrl;
                            // For adaptive items the player has chosen the URL itself; for plain
                            // items the data source is used.
                            if (taskInfo.getType() == 2) {
                                playUrl = player.getVodAdaptiveUrl();
                            } else {
                                playUrl = player.getDataSource();
                            }

                            prefetchTask.setPlayUrl(playUrl);
                            prefetchTask.setPlayer(player);

                            PrefetchLog.info("KSPrefetcher", String.format("FetchThread player preload start preloadMs," +
                                            "key:%s,playUrl:%s,preloadMs:%d,conCurrentLimit:%d",
                                    taskInfo.getKey(), playUrl, prefetchTask.getPreloadMs(), prefetchTask.getConcurrentLimit()));
                        }

                        // Every path that reaches this point takes one slot and marks the task
                        // processing (2). The completion, error and removal paths give the slot
                        // back.
                        concurrentCount.incrementAndGet();
                        prefetchTask.setStatus(2);
                    }
                } finally {
                    lock.unlock();
                }

                handler.sendEmptyMessage(100);
            }

            // On exit the list is emptied, the instance becomes unavailable, and finish, which
            // waits on finishedCond, is released.
            lock.lock();
            try {
                synchronized (syncLock) {
                    tasks.clear();
                    preloadSize = 0;
                    preloadIndex = 0;
                }
                available.set(false);
                finishedCond.signal();
                handler.sendEmptyMessage(100);
            } finally {
                lock.unlock();
            }

            PrefetchLog.debug("KSPrefetcher", "FetchThread end");
        }

        /**
         * Treats the task as done when the cache already holds at least its preload data size. It
         * marks the task finished (3), reports stop reason 1 with empty stats, and returns true.
         * Example: 300000 cached bytes against a 250000-byte preload size skip the download.
         * preloadIndex is not moved here, but takeNextTask passes over non-idle tasks anyway.
         */
        private boolean skipIfCached(PrefetchTask prefetchTask, String cacheKey) {
            long downloadBytes = AwesomeCache.getCachedBytesForKey(cacheKey);
            long preloadDataSize = prefetchTask.getPreloadDataSize();
            if (downloadBytes >= preloadDataSize) {
                PrefetchLog.info("KSPrefetcher", String.format("cached(%d)>=preloadDataSize(%d),continue", downloadBytes, preloadDataSize));

                prefetchTask.setStatus(3);
                if (preloadCallback != null) {
                    PrefetchItem item = prefetchTask.getItem();

                    preloadCallback.onPreloadFinished(item.getKey(), item.getPriority(), prefetchTask.getUrl(),
                            1, prefetchTask.getPosition(),
                            prefetchTask.getPrefetchMode(), PreloadStat.fromCallBackInfo(null, config.cacheMode));
                }
                handler.sendEmptyMessage(100);
                return true;
            }
            return false;
        }

        /**
         * Builds an offline cache task without starting it. Plain items (type 1) fetch bytes from
         * position 0 for getPreloadSize() bytes, with their Host. Adaptive items (type 2) choose a
         * representation from rateConfig, the screen size, the network type and the device class,
         * and fetch config.preloadMs of media. Any other type gives null. The CacheCallback
         * carries no task.
         */
        private OfflineCacheVodTask createOfflineTask(PrefetchTask prefetchTask, final AcCallBackInfo stat) {
            OfflineCacheVodTask cacheVodTask = null;
            if (prefetchTask.getItem().getType() == 1) {
                OfflineTaskInfo itemInfo = (OfflineTaskInfo) prefetchTask.getItem();
                String url = itemInfo.getDataSource();
                String cacheKey = config.rateConfigProvider.provide(itemInfo.getDataSource());
                String host = itemInfo.getHost();
                OfflineCacheTaskBuilder taskBuilder = new OfflineCacheTaskBuilder(url, cacheKey, host, new CacheCallback(null, stat));
                taskBuilder.setCacheMode(config.cacheMode)
                        .setPos(0).setLen(itemInfo.getPreloadSize()).setSocketBufSizeKb(128).setReadTimeoutMs(config.playReadTimeOut)
                        .setConnectTimeoutMs(config.playConnectTimeOut).setCacheUpstreamType(itemInfo.isUpstream() ? 4 : 0);
                cacheVodTask =  taskBuilder.build();
            } else if (prefetchTask.getItem().getType() == 2) {
                VodAdaptiveTaskInfo itemInfo = (VodAdaptiveTaskInfo) prefetchTask.getItem();
                OfflineCacheVodAdaptiveTaskBuilder.VodAdaptiveInit vodAdaptiveInit = new OfflineCacheVodAdaptiveTaskBuilder.VodAdaptiveInit();
                vodAdaptiveInit.rateConfig = config.rateConfig;
                vodAdaptiveInit.devResWidth = DeviceNetUtils.getScreenWidth(context);
                vodAdaptiveInit.devResHeigh = DeviceNetUtils.getScreenHeight(context);
                vodAdaptiveInit.netType = DeviceNetUtils.getNetType(context);
                vodAdaptiveInit.lowDevice = config.lowDevice;
                vodAdaptiveInit.signalStrength = 0;
                OfflineCacheVodAdaptiveTaskBuilder taskBuilder = new OfflineCacheVodAdaptiveTaskBuilder(itemInfo.getDataSource(),
                        vodAdaptiveInit, new CacheCallback(null, stat));
                taskBuilder.setCacheMode(config.cacheMode)
                        .setPos(0).setSocketBufSizeKb(128).setReadTimeoutMs(config.playReadTimeOut)
                        .setConnectTimeoutMs(config.playConnectTimeOut).setPreloadDurationMs(config.preloadMs)
                        .setConnectTimeoutMs(config.playConnectTimeOut).setCacheUpstreamType(itemInfo.isUpstream() ? 4 : 0);
                cacheVodTask =  taskBuilder.build();
            }
            return cacheVodTask;
        }

        /**
         * Builds a player that prepares but does not start, with native caching on. On a failed
         * setDataSource the player is released asynchronously and the IOException is rethrown. The
         * stats object is attached to the task so that the error and info listeners can set its
         * stop reason.
         */
        private IKwaiMediaPlayer createPlayer(PrefetchTask target, final AcCallBackInfo stat) throws IOException {
            IKwaiMediaPlayer player;

            PrefetchItem taskInfo = target.getItem();

            KwaiPlayerVodBuilder mediaPlayerBuilder = new KwaiPlayerVodBuilder(context);

            Map<String, String> headerMap = null;

            mediaPlayerBuilder.setUseNatvieCache(true);

            String host = "";
            if (taskInfo.getType() == 1) {
                OfflineTaskInfo item = (OfflineTaskInfo) target.getItem();
                host = item.getHost();
                mediaPlayerBuilder.setCacheKey(config.rateConfigProvider.provide(item.getDataSource()));
            } else if (taskInfo.getType() == 2) {
                mediaPlayerBuilder.setVodManifest(DeviceNetUtils.getNetType(context),
                        DeviceNetUtils.getScreenWidth(context),
                        DeviceNetUtils.getScreenHeight(context), config.rateConfig, config.lowDevice, 0);
            }

            // The preload duration is the task's stamped preloadMs.
            mediaPlayerBuilder.setPreLoadDurationMs(1, target.getPreloadMs());
            mediaPlayerBuilder.setStartOnPrepared(false);

            player = mediaPlayerBuilder.build();
            try {
                if (!TextUtils.isEmpty(host)) {
                    headerMap = new HashMap<>();
                    headerMap.put("Host", host);
                    player.setDataSource(taskInfo.getDataSource(), headerMap);
                } else {
                    player.setDataSource(taskInfo.getDataSource());
                }
            } catch (IOException e) {
                releasePlayer(player, true);
                throw e;
            }

            //缓存缓冲区
            player.getAspectAwesomeCache().setCacheSocketBufferSizeKb(128);
            //超时配置
            player.getAspectAwesomeCache().setCacheDownloadConnectTimeoutMs(config.playConnectTimeOut);
            player.getAspectAwesomeCache().setCacheDownloadReadTimeoutMs(config.playReadTimeOut);
            // Because this callback carries the task, its onDownloadFinish also runs
            // handleComplete. For mode 1, a success there leaves the status for PlayerInfoListener
            // to set.
            player.getAspectAwesomeCache().setAwesomeCacheCallback(new CacheCallback(target, stat));

            target.setCallBackInfo(stat);

            player.getAspectAwesomeCache().setCacheUpstreamType(taskInfo.isUpstream() ? 4 : 0);
            player.setOnInfoListener(new PlayerInfoListener(target));
            player.setOnErrorListener(new PlayerErrorListener(target));

            // Preparation runs asynchronously, and its results arrive through the listeners set
            // above.
            player.prepareAsync();

            return player;
        }

        /**
         * Copies backend progress and finish details into the shared stats object. For offline
         * cache tasks the task is null, and OfflineTaskListener reports their end instead.
         */
        private class CacheCallback extends AwesomeCacheCallback {

            private PrefetchTask task;
            private AcCallBackInfo stat;

            public CacheCallback(PrefetchTask task, AcCallBackInfo stat) {
                this.task = task;
                this.stat = stat;
            }

            @Override
            public void onSessionProgress(AcCallBackInfo info) {
                stat.downloadBytes = info.progressPosition;
                stat.totalBytes = info.totalBytes;
            }

            @Override
            public void onDownloadFinish(AcCallBackInfo info) {
                stat.cdnStatJson = info.cdnStatJson;
                stat.transferConsumeMs = info.transferConsumeMs;
                stat.currentUri = info.currentUri;
                // A stop reason of 1 that is already recorded is kept, so a later report cannot
                // overwrite a success.
                if (stat.stopReason != 1) {
                    stat.stopReason = info.stopReason;
                }
                PrefetchLog.info("KSPrefetcher", "onDownloadFinish,cdnStatJson:" + info.cdnStatJson);
                if (task != null) {
                    handleComplete(task, stat);
                }
            }
        }

        /**
         * Maps the offline task's result code to a stop reason: 0 gives 1 (done), 5 gives 2
         * (stopped), and any other code gives 3 (failed).
         */
        private class OfflineTaskListener implements OfflineCacheVodTask.OfflineCacheVodTaskListener {

            private PrefetchTask task;
            private AcCallBackInfo stat;

            public OfflineTaskListener(PrefetchTask task, AcCallBackInfo stat) {
                this.task = task;
                this.stat = stat;
            }

            @Override
            public void onComplete(int actionRet) {
                int reason;
                if (actionRet == 0) {
                    reason = 1;
                } else if (actionRet == 5) {
                    reason = 2;
                } else {
                    reason = 3;
                }
                stat.stopReason = reason;
                handleComplete(task, stat);
            }
        }

        /**
         * Completion path for Hodor, offline and player cache callbacks. Under both locks it
         * settles status and slot only if the task is still queued and processing. It releases
         * backend resources for modes 2 and 3 in every case, and for mode 1 only on failure. After
         * releasing, it calls onPreloadFinished outside the locks.
         */
        private void handleComplete(PrefetchTask target, final AcCallBackInfo stat) {
            final int reason = stat.stopReason;
            lock.lock();
            boolean needRelease = false;
            int callbackStopReason = -1;
            int prefetchMode = -1;
            String key = "";
            int priority = -1;
            String url = "";
            int position = -1;
            try {
                int mode = config.cacheMode;

                PrefetchLog.info("KSPrefetcher", String.format("onComplete url:%s,stopReason:%d,cacheMode:%d",
                        stat.currentUri, reason, mode));

                synchronized (syncLock) {
                    int stopReason = reason;

                    // stopped early but the wanted size is already downloaded: count as finished
                    if (stopReason == 2) {
                        long preloadDataSize = target.getPreloadDataSize();
                        // Example: a preload size of 500000 with 600000 bytes downloaded turns
                        // stop reason 2 into 1. A size of 0 or less never upgrades the reason.
                        if (preloadDataSize > 0 && stat.downloadBytes >= preloadDataSize) {
                            stopReason = 1;
                        }
                    }

                    prefetchMode = target.getPrefetchMode();
                    needRelease = prefetchMode != 1 ? true : false;

                    PrefetchItem targetInfo = target.getItem();
                    key = targetInfo.getKey();
                    priority = targetInfo.getPriority();

                    if (target.getStatus() == 2
                            && tasks.contains(target)) {

                        if (stopReason == 1) {
                            // A mode 1 success is left to PlayerInfoListener, which receives the
                            // player's own preload-finished event.
                            if (prefetchMode != 1) {
                                target.setStatus(3);
                                preloadIndex = nextPendingIndex(preloadIndex);

                                concurrentCount.decrementAndGet();
                                concurrencyCond.signal();

                                PrefetchLog.info("KSPrefetcher", String.format("%s preloadSuccess,url:%s,prefetchMode:%d,cacheMode:%d",
                                        target.getItem().getKey(), target.getUrl(), prefetchMode, mode));

                                handler.sendEmptyMessage(100);
                            }
                        } else if (stopReason == 2) {
                            // A stopped task goes back to idle with its slot freed, and waking
                            // takeNextTask lets it be taken again.
                            target.setStatus(1);
                            concurrentCount.decrementAndGet();
                            concurrencyCond.signal();
                            taskAddedCond.signal();
                        } else {
                            // Any other stop reason is a failure. handleFailure either retries the
                            // task or fails it, and the player is released as well.
                            if (prefetchMode == 1) {
                                needRelease = true;
                            }
                            handleFailure(target, target.getItem());

                            handler.sendEmptyMessage(100);
                        }
                    }

                    if (needRelease) {
                        // The backend's final URI is stored before release, so getUrl below
                        // reports it.
                        target.setPlayUrl(stat.currentUri);
                        target.release();
                    }

                    callbackStopReason = stopReason;
                    url = target.getUrl();
                    position = target.getPosition();
                }
            } finally {
                lock.unlock();
            }

            //callback runs outside the lock
            if (needRelease) {
                if (preloadCallback != null) {
                    preloadCallback.onPreloadFinished(key, priority, url, callbackStopReason, position, prefetchMode, PreloadStat.fromCallBackInfo(stat, config.cacheMode));
                }
            }
        }

        /**
         * Pauses fetching and reports the reason with a snapshot, then cancelTasks returns pending
         * tasks to idle. When already paused it only logs and returns true. It must run with lock
         * held, because cancelTasks signals conditions.
         */
        boolean pauseWithReason(int reason){
            if (!available.get()) {
                PrefetchLog.info("KSPrefetcher", "pause failed,KSPrefetcher is not avaiable");
                return false;
            }

            if (paused.get()) {
                PrefetchLog.info("KSPrefetcher", "KSPrefetcher has paused");
                return true;
            }

            notifyPause(reason);

            //清理 PROCESSING 状态的任务
            cancelTasks(false);

            handler.sendEmptyMessage(100);

            PrefetchLog.info("KSPrefetcher", "KSPrefetcher pause");
            return true;
        }

        /**
         * The snapshot is reported on the calling thread before the flag is set.
         */
        private void notifyPause(int pauseReason) {
            if (preloadCallback != null) {
                preloadCallback.onSnapshot(snapshotCounts(), pauseReason);
            }
            paused.set(true);
        }

        /**
         * When paused, it calls pause(), which clears the paused flag, wakes the thread and posts
         * a snapshot. When not paused it only logs.
         */
        private boolean resumeFetch() {

            if (!available.get()) {
                PrefetchLog.info("KSPrefetcher", "start failed,KSPrefetcher is not avaiable");
                return false;
            }

            if (!paused.get()) {
                PrefetchLog.info("KSPrefetcher", "KSPrefetcher has started");
                return true;
            }

            pause();

            PrefetchLog.info("KSPrefetcher", "KSPrefetcher start");
            return true;
        }

        /**
         * Disabling reports a snapshot with reason 4 on the calling thread. Enabling posts a
         * CallbackErrorTask carrying a snapshot to the main thread. The flag is set after the
         * report.
         */
        private void updateDisabled(boolean disable) {
            if (disable) {
                if (preloadCallback != null) {
                    preloadCallback.onSnapshot(snapshotCounts(), 4);
                }
            } else {
                if (preloadCallback != null) {
                    handler.post(new CallbackErrorTask(this, snapshotCounts()));
                }
            }
            disabled.set(disable);
        }

        /**
         * Repeating the current state returns true and changes nothing. Disabling also cancels
         * pending tasks, and enabling wakes a thread blocked on notDisabledCond.
         * KsPrefetcher.setDisabled calls this with lock held.
         */
        private boolean setDisabled(boolean disabled) {
            if (!available.get()) {
                PrefetchLog.info("KSPrefetcher", "disable failed,KSPrefetcher is not avaiable");
                return false;
            }

            if (disabled) {
                if (this.disabled.get()) {
                    PrefetchLog.info("KSPrefetcher", "KSPrefetcher has disabled");
                    return true;
                }

                updateDisabled(true);

                cancelTasks(false);

            } else {
                if (!this.disabled.get()) {
                    PrefetchLog.info("KSPrefetcher", "KSPrefetcher has enabled");
                    return true;
                }

                updateDisabled(false);

                notDisabledCond.signal();
            }

            handler.sendEmptyMessage(100);

            PrefetchLog.info("KSPrefetcher", "KSPrefetcher set disable:" + disabled);

            return true;
        }

        /**
         * Stops the thread. paused blocks new starts, clearing disabled keeps the disable wait
         * from holding the thread, and stopped makes every loop exit. After the signals and
         * cancelTasks(true), it waits up to one second on finishedCond, which releases the lock so
         * run can finish. It must run with lock held, which flush provides.
         */
        public void finish() {
            try {
                PrefetchLog.info("KSPrefetcher", "KSPrefetcher finish start");

                if (preloadCallback != null) {
                    SparseArray<Integer> snapshotCounts = snapshotCounts();

                    // The snapshot is taken before cancellation and posted to the main thread.
                    handler.post(new CallbackSuccessTask(this, snapshotCounts));
                }

                paused.set(true);
                disabled.set(false);
                stopped.set(true);

                //force fetch-thread to run and to exit safely
                notPausedCond.signal();
                notDisabledCond.signal();

                cancelTasks(true);

                if (available.get() && running.get()) {
                    finishedCond.await(1000, TimeUnit.MILLISECONDS);
                }

                PrefetchLog.info("KSPrefetcher", "KSPrefetcher finish end");
            } catch (InterruptedException e) {
                PrefetchLog.errorWithThrowable("KSPrefetcher", "finish InterruptedException error", e);
            }

            return;
        }

        /**
         * Counts a player error as a failed attempt only when the task is still queued and
         * processing; otherwise the error is ignored. It always returns true.
         */
        private class PlayerErrorListener implements IMediaPlayer.OnErrorListener {
            private PrefetchTask task;
            private PrefetchItem taskInfo;

            public PlayerErrorListener(PrefetchTask task) {
                this.task = task;
                taskInfo = task.getItem();
            }

            @Override
            public boolean onError(IMediaPlayer player, int framework_err, int impl_err) {
                lock.lock();
                try {
                    synchronized (syncLock) {
                        if (tasks.contains(task)) {
                            if (task.getStatus() == 2) {
                                // The stats object attached in createPlayer gets stop reason 3
                                // before handleFailure decides between retrying and failing.
                                task.getCallBackInfo().stopReason = 3;
                                handleFailure(task, taskInfo);
                                task.release();
                            } else {
                                PrefetchLog.error("KSPrefetcher", String.format("FetchThread player preload error ignore," +
                                        "framework_err:%d,impl_err:%d,preloadIndex:%d,preloadSize:%d,key:%s,dataSource:%s",
                                        framework_err, impl_err, preloadIndex, preloadSize, taskInfo.getKey(), taskInfo.getDataSource()));
                                return true;
                            }

                            PrefetchLog.error("KSPrefetcher", String.format("FetchThread player preload error,framework_err:%d," +
                                            "impl_err:%d,preloadIndex:%d,preloadSize:%d,key:%s,dataSource:%s",
                                    framework_err, impl_err, preloadIndex, preloadSize, taskInfo.getKey(), taskInfo.getDataSource()));
                        } else {
                            return true;
                        }
                    }
                } finally {
                    lock.unlock();
                }
                handler.sendEmptyMessage(100);
                return true;
            }
        }

        /**
         * On the preload-done event, if the task is still queued and processing, it marks the task
         * finished, advances preloadIndex, records stop reason 1, releases the task and frees its
         * slot. It always returns false.
         */
        private class PlayerInfoListener implements IMediaPlayer.OnInfoListener {

            private PrefetchTask task;
            private PrefetchItem taskInfo;

            public PlayerInfoListener(PrefetchTask task) {
                this.task = task;
                taskInfo = task.getItem();
            }

            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                // 10105: the player has finished its preload
                if (what == 10105) {
                    lock.lock();
                    try {
                        synchronized (syncLock) {
                            if (tasks.contains(task) && task.getStatus() == 2) {
                                task.setStatus(3);
                                preloadIndex = nextPendingIndex(preloadIndex);

                                task.getCallBackInfo().stopReason = 1;
                                task.release();

                                concurrentCount.decrementAndGet();
                                concurrencyCond.signal();
                                PrefetchLog.info("KSPrefetcher", String.format("FetchThread player preload finish," +
                                                "preloadIndex:%d,preloadSize:%d,key:%s,dataSource:%s",
                                        preloadIndex, preloadSize, taskInfo.getKey(), taskInfo.getDataSource()));
                            } else {
                                return false;
                            }
                        }
                    } finally {
                        lock.unlock();
                    }

                    handler.sendEmptyMessage(100);
                }
                return false;
            }
        }

        /**
         * Returns the first idle task in the pending window, waiting on taskAddedCond while there
         * is none, and returns null once stopped. It is called with lock held, which the await
         * releases. Processing tasks stay in the window and are skipped.
         */
        private PrefetchTask takeNextTask() throws InterruptedException {

            PrefetchTask target = null;
            while (target == null) {

                if (stopped.get()) {
                    return null;
                }

                synchronized (syncLock) {
                    for (int i = preloadIndex; i < preloadSize; i++) {
                        PrefetchTask task = tasks.get(i);

                        // 1: idle
                        if (task.getStatus() != 1) {
                            continue;
                        }

                        target = task;
                        break;
                    }
                }

                if (target != null) {
                    break;
                }

                taskAddedCond.await();
            }

            return target;
        }

        /**
         * A task whose retry count has reached maxRetryCount becomes failed (4), and preloadIndex
         * advances past any finished or failed tasks at the window's start. Otherwise the retry
         * count rises, the task returns to idle and takeNextTask is woken. Both branches free the
         * slot, and callers hold both locks.
         */
        private void handleFailure(PrefetchTask target, PrefetchItem taskInfo) {
            if (target.getRetryCount() >= config.maxRetryCount) {
                PrefetchLog.warn("KSPrefetcher", String.format("%s preloadFailed,url:%s,prefetchMode:%b,reach max retry count:%d,change status failed",
                        taskInfo.getKey(), target.getUrl(), target.getPrefetchMode(), config.maxRetryCount));

                target.setStatus(4);
                preloadIndex = nextPendingIndex(preloadIndex);
                concurrentCount.decrementAndGet();
                concurrencyCond.signal();
            } else {
                target.incrementRetry();
                target.setStatus(1);
                PrefetchLog.warn("KSPrefetcher", String.format("%s preloadFailed,url:%s,prefetchMode:%d,retry count:%d",
                        taskInfo.getKey(), target.getUrl(), target.getPrefetchMode(), target.getRetryCount()));

                taskAddedCond.signal();
                concurrentCount.decrementAndGet();
                concurrencyCond.signal();
            }
        }

        /**
         * A null player is ignored, and release errors are logged rather than thrown so the
         * cleanup paths continue.
         */
        private void releasePlayer(IKwaiMediaPlayer player, boolean async) {
            if (player != null) {
                try {
                    if (async) {
                        player.releaseAsync();
                    } else {
                        player.release();
                    }
                } catch (Exception ex) {
                    PrefetchLog.errorWithThrowable("KSPrefetcher", "FetchThread releasePlayer", ex);
                }
            }
        }
        /**
         * Clears paused and wakes the thread. In Hodor pause mode it then adopts Hodor's remaining
         * task count at once, because waitForHodor(false) never waits. Finally it posts a snapshot
         * to the main thread.
         */
        private void pause() {

            paused.set(false);

            //wake the fetch thread
            notPausedCond.signal();

            waitForHodor(false);

            if (preloadCallback != null) {
                SparseArray<Integer> snapshotCounts = snapshotCounts();
                handler.post(new CallbackErrorSparseTask(this, snapshotCounts));
            }
        }

        /**
         * Runs only in Hodor mode with isPauseByHodor, and aligns concurrentCount with
         * Hodor.getRemainTaskCount(). Without force, the Hodor count is adopted at once. With
         * force, it waits 100, 200, 400 and 800 ms, reading Hodor again after each wait, and
         * adopts the Hodor count when the next wait would be 1600 ms. If the counts agree earlier,
         * nothing is written.
         */
        private void waitForHodor(boolean force) {
            if (config.prefetchMode == 3 && config.isPauseByHodor) {
                //更新并发量时让wait跑完修改完concurrentCount
                int oldConcurrentCount = concurrentCount.get();
                int newConcurrentCount = Hodor.instance().getRemainTaskCount();
                // wait is -1 without force, which makes the first check adopt the Hodor count
                // immediately.
                int wait = force ? 100 : -1;
                while (oldConcurrentCount != newConcurrentCount && !stopped.get()) {
                    if (wait <= 0 || wait >= 1000) {
                        concurrentCount.set(newConcurrentCount);
                        // Only a lower count frees slots, so only then is the thread woken.
                        if (newConcurrentCount < oldConcurrentCount) {
                            concurrencyCond.signal();
                        }
                        PrefetchLog.debug("KSPrefetcher", "updateConCurrentIfPauseByHodor old:" + oldConcurrentCount + ",current:" + newConcurrentCount);
                        break;
                    }

                    try {
                        concurrencyCond.await(wait, TimeUnit.MILLISECONDS);
                        newConcurrentCount = Hodor.instance().getRemainTaskCount();
                        PrefetchLog.verbose("KSPrefetcher", "updateConCurrentIfPauseByHodor" +
                                " wait:" + wait + ",old:" + oldConcurrentCount + ",current:" + newConcurrentCount);
                        wait = wait * 2;
                    } catch (InterruptedException e) {
                        PrefetchLog.error("KSPrefetcher", "updateConCurrentIfPauseByHodor await interruptException");
                        break;
                    }
                }
            }
        }
    }

    /**
     * Forwards the network type to statusListener on every connectivity broadcast. It does not
     * change the disabled flag.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (statusListener != null) {
                statusListener.onStatusChanged(DeviceNetUtils.getNetType(context));
            }
        }
    }

}
