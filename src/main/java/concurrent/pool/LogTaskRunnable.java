/*
 * Delivers one task-cost record: when the monitor has a logger the record is logged, otherwise the
 * formatted record is queued for a later run to flush.
 */
package concurrent.pool;

public class LogTaskRunnable implements Runnable {
    public final TaskCostMonitor monitor;
    public final String description;
    public final String threadName;
    public final int costMillis;
    public final int elapsedMillis;

    public LogTaskRunnable(TaskCostMonitor monitor, String description, String threadName, int costMillis, int elapsedMillis) {
        this.monitor = monitor;
        this.description = description;
        this.threadName = threadName;
        this.costMillis = costMillis;
        this.elapsedMillis = elapsedMillis;
    }

    @Override
    public void run() {
        if (TaskCostMonitor.getLogger(monitor) != null) {
            // The backlog is drained first so messages reach the logger in creation order, all
            // under type "backgroundTasksCost".
            while (!TaskCostMonitor.getQueue(monitor).isEmpty()) {
                String message = (String) TaskCostMonitor.getQueue(monitor).poll();
                TaskCostMonitor.getLogger(monitor).log("backgroundTasksCost", message);
            }
            TaskCostMonitor.getLogger(monitor).log("backgroundTasksCost", TaskCostMonitor.formatRecord(description, threadName, costMillis, elapsedMillis));
        } else {
            // Without a logger the record waits in the queue until a run finds one.
            TaskCostMonitor.getQueue(monitor).offer(TaskCostMonitor.formatRecord(description, threadName, costMillis, elapsedMillis));
        }
    }
}
