/*
 * Thread factory whose threads are named prefix-pool-number, run at Android background priority
 * through a wrapper, and are set non-daemon with normal Java priority.
 */
package concurrent.pool;

import android.os.Process;

import com.kwai.chat.components.mylogger.MyLog;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedDaemonThreadFactory implements ThreadFactory {

    /**
     * Shared by all instances: the first factory with prefix "io" names threads "io-1-1",
     * "io-1-2", and the second names them "io-2-1".
     */
    public static final AtomicInteger poolNumber = new AtomicInteger(1);
    public final ThreadGroup group;
    public final AtomicInteger threadNumber = new AtomicInteger(1);
    public final String namePrefix;

    class PriorityRunnable implements Runnable {

        public final Runnable target;
        public final int priority;

        public PriorityRunnable(Runnable target, int priority) {
            this.target = target;
            this.priority = priority;
        }

        @Override
        public void run() {
            // The one-argument setThreadPriority changes the calling thread, so it must run on the
            // new thread itself.
            Process.setThreadPriority(this.priority);
            if (this.target != null) {
                this.target.run();
            }
        }
    }

    public NamedDaemonThreadFactory(String prefix) {
        SecurityManager s = System.getSecurityManager();
        if (s != null) {
            this.group = s.getThreadGroup();
        } else {
            this.group = Thread.currentThread().getThreadGroup();
        }

        this.namePrefix = prefix + "-" + poolNumber.getAndIncrement() + "-";
    }

    /**
     * Used by SafeRunnable to report task failures.
     */
    public static void logError(Throwable e) {
        MyLog.e(e);

    }

    @Override
    public Thread newThread(Runnable r) {
        Runnable runnable = new PriorityRunnable(r, Process.THREAD_PRIORITY_BACKGROUND);

        Thread t = new Thread(this.group, runnable, this.namePrefix
                + threadNumber.getAndIncrement(), 0);

        // A new Thread inherits daemon status and priority from its creator; both are reset here.
        if (t.isDaemon()) {
            t.setDaemon(false);
        }
        if (t.getPriority() != Thread.NORM_PRIORITY) {
            t.setPriority(Thread.NORM_PRIORITY);
        }

        return t;
    }
}
