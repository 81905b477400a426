/*
 * Runs a wrapped task, catching any Throwable and passing it to NamedDaemonThreadFactory.logError
 * so the failure does not leave run.
 */
package concurrent.pool;

public class SafeRunnable implements Runnable {
    public final TaskWrapperFunction owner;
    public final Runnable task;

    public SafeRunnable(TaskWrapperFunction owner, Runnable task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (Throwable e) {
            NamedDaemonThreadFactory.logError(e);
        }
    }
}
