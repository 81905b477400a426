/*
 * Runs queued tasks one at a time on an RxJava interval stream and hands each task to every
 * registered TaskListener after reporting its start to the analytics event logger. addTasks
 * enqueues tasks that have a non-empty id and resumes scheduling. Each tick removes one task
 * unless paused is set or the queue is empty. An empty queue sets paused itself, so the stream
 * idles until the next resume, and a change of the configured check interval restarts the stream
 * with the new period.
 */
package app.logger.task;

import android.text.TextUtils;

import libs.vendor.analytics.hub.AnalyticsHub;
import app.logging.ErrorLogger;

import com.kwai.logger.BaseConfigurator;
import com.kwai.logger.internal.LogConstants$LogEventKey;
import com.kwai.logger.model.ObiwanConfig.Task;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

/**
 * 任务调度器。
 */
public class TaskScheduler {
    /**
     * Guarded by this instance's monitor: pause, resume and the tick filter all lock it.
     */
    public boolean paused;
    public long interval = 10L;
    public final Set<TaskListener> listeners = new CopyOnWriteArraySet();
    public final Queue<Task> taskQueue = new ConcurrentLinkedQueue();
    /**
     * volatile so that startScheduling and resume see the latest stream from any thread.
     */
    public volatile Disposable subscription;
    /**
     * Runs on the stream's thread; if a listener throws, RxJava disposes the subscription and
     * passes the error to ErrorLogger, so ticks stop until resume restarts the stream.
     */
    public final Consumer<Task> taskHandler = new Consumer<Task>() {
        @Override
        public void accept(Task task) throws Exception {
            TaskScheduler.this.reportTaskBegin(task.taskId, task.extraInfo);
            Iterator<TaskListener> i = TaskScheduler.this.listeners.iterator();
            while (i.hasNext()) {
                TaskListener listener = i.next();
                listener.onTask(task);
            }
        }
    };

    /**
     * Holder idiom: class initialization creates the instance once, on the first getInstance call.
     */
    private static final class SingletonHolder {
        public static final TaskScheduler instance = new TaskScheduler();

        public static TaskScheduler getInstance() {
            return instance;
        }
    }

    public static TaskScheduler getInstance() {
        return SingletonHolder.getInstance();
    }

    public final void startScheduling() {
        // Disposing the previous stream first keeps only one tick source running at a time.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }

        // An initial delay of 0 fires the first tick at once, then one every checkInterval seconds
        // on a new thread.
        subscription = Observable.interval(0L, BaseConfigurator.getConfig().checkInterval,
                TimeUnit.SECONDS, Schedulers.newThread())
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long num) {
                        // Checking the queue and setting paused under the same lock as pause and
                        // resume means a resume cannot slip in between the check and the decision.
                        synchronized (TaskScheduler.this) {
                            if (taskQueue.isEmpty()) {
                                paused = true;
                            }
                            return !paused;
                        }
                    }
                })
                .map(new Function<Long, Task>() {
                    @Override
                    public Task apply(Long num) {
                        // remove() throws NoSuchElementException on an empty queue, which would
                        // end the stream; the filter's non-empty check is what prevents that.
                        return taskQueue.remove();
                    }
                })
                .subscribe(taskHandler, ErrorLogger::logError);
    }

    /**
     * Restarts the stream whenever the check interval changes; the constructor does not start it,
     * so the first resume does.
     */
    public TaskScheduler() {
        BaseConfigurator.addListener(BaseConfigurator.ConfigItem.CHECK_INTERVAL, this::startScheduling);
    }

    /**
     * 暂停任务调度器。
     */
    public synchronized void pause() {
        // Only stops tasks from being taken; the interval stream keeps ticking.
        paused = true;
    }

    /**
     * 恢复任务调度器。
     */
    public synchronized void resume() {
        paused = false;
        // Creates the stream if none is running. Otherwise the running stream picks up work
        // once paused is false.
        if (subscription == null || subscription.isDisposed()) {
            startScheduling();
        }
    }

    /**
     * 增加任务列表。
     */
    public void addTasks(Collection<Task> tasks) {
        // Null or empty input is ignored without resuming. blockingGet filters on the caller's
        // thread, dropping tasks with a null or empty taskId, so three tasks with one blank id add
        // two.
        if (tasks != null && !tasks.isEmpty()) {
            taskQueue.addAll(Observable.fromIterable(tasks)
                    .filter(new Predicate<Task>() {
                        @Override
                        public boolean test(Task task) {
                            return !TextUtils.isEmpty(task.taskId);
                        }
                    })
                    .toList()
                    .blockingGet());
            resume();
        }

    }

    /**
     * 增加任务监听器。
     */
    public void addListener(TaskListener listener) {
        // The copy-on-write set stores a duplicate listener only once, and an iteration that is
        // already running does not see a newly added listener.
        listeners.add(listener);
    }


    /**
     * Logs the obiwan begin event with taskId and extraInfo (sent as serverLinkIp) before any
     * listener runs.
     */
    public final void reportTaskBegin(String taskId, String extraInfo) {
        Map<String, String> extraParams = new HashMap();
        extraParams.put("taskId", taskId);
        extraParams.put("serverLinkIp", extraInfo);
        AnalyticsHub.getInstance().getEventLogger().logEvent("obiwan", "",
                LogConstants$LogEventKey.OBIWAN_BEFORE_BEGIN_TSAK.getEventKey(), extraParams);
    }
}
