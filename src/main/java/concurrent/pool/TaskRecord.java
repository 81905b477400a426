/*
 * Timing record for one task; startTimeMillis is read in the constructor, so it marks the moment
 * the record is built.
 */
package concurrent.pool;

public class TaskRecord {
    public final String description;
    public final String threadName;
    public final long describeCostMillis;
    public final long startTimeMillis;

    public TaskRecord(String description, String threadName, long describeCostMillis) {
        this.description = description;
        this.threadName = threadName;
        this.describeCostMillis = describeCostMillis;
        startTimeMillis = System.currentTimeMillis();
    }
}
