/*
 * Shared RxJava schedulers created when the class loads: the Android main thread, a named
 * networking pool, a default pool for computation, and a single-thread executor.
 */
package app.chat.support;

import concurrent.pool.TaskCostMonitor;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;

public class UploadSchedulers {
    public static final Scheduler mainScheduler = AndroidSchedulers.mainThread();
    public static final Scheduler networkingScheduler = Schedulers.from(TaskCostMonitor.newNamedPool("networking-thread", 2));
    public static final Scheduler computationScheduler = Schedulers.from(TaskCostMonitor.newDefaultPool());
    /**
     * A single-thread executor runs its tasks one at a time, in the order they were submitted.
     */
    public static final Scheduler singleThreadScheduler = Schedulers.from(Executors.newSingleThreadExecutor());
}
