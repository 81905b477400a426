/*
 * Receiving end for task-cost messages: a log type plus the formatted text.
 */
package concurrent.pool;

public interface CostLogger {
    public void log(String logType, String content);
}
