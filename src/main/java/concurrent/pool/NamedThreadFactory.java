/*
 * Thread factory producing non-daemon threads named "threadpool-<poolName>-1", "-2" and onward,
 * all at one Java priority.
 */
package concurrent.pool;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final String poolName;
    public final int priority;
    public int threadCount;

    public NamedThreadFactory(String poolName, int priority) {
        this.poolName = poolName;
        this.priority = priority;
        this.threadCount = 0;
    }

    @Override
    public Thread newThread(Runnable r) {
        int number;
        // The lock gives concurrent calls distinct numbers.
        synchronized (this) {
            number = ++this.threadCount;
        }
        Thread thread = new Thread(r, String.format("threadpool-%s-%d", this.poolName, number));
        thread.setDaemon(false);
        // Must lie within 1 to 10, or setPriority throws IllegalArgumentException.
        thread.setPriority(this.priority);
        return thread;
    }
}
