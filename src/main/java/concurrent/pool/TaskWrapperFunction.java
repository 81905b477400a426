/*
 * RxJava Function wrapping each Runnable in a SafeRunnable, so its throws are logged rather than
 * propagated.
 */
package concurrent.pool;

import io.reactivex.functions.Function;

public class TaskWrapperFunction implements Function<Runnable, Runnable> {

    public final TaskCostMonitor taskMonitor;

    public TaskWrapperFunction(TaskCostMonitor taskMonitor) {
        this.taskMonitor = taskMonitor;
    }

    @Override
    public Runnable apply(Runnable task) {
        return new SafeRunnable(this, task);
    }
}
