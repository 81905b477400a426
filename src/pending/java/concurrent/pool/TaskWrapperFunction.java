package concurrent.pool;

import h.a.d.o_2;

public class TaskWrapperFunction implements o_2<Runnable, Runnable> {

    public final TaskCostMonitor taskMonitor;

    public TaskWrapperFunction(TaskCostMonitor taskMonitor) {
        this.taskMonitor = taskMonitor;
    }

    @Override
    public Runnable apply(Runnable task) {
        // Each task is wrapped so its exceptions are logged, not rethrown.
        return new SafeRunnable(this, task);
    }
}
