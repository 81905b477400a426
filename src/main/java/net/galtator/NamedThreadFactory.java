/*
 * Creates threads with readable names for debugging. Each factory takes a pool number from a
 * shared static counter when it is built, and each thread takes the next number from that
 * factory's own counter. So the first thread of the second factory built with "ping" is named
 * KWIK-ping-2-1. Every thread is forced to be non-daemon with normal priority.
 */
package net.galtator;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 说明：用来设置可以调式的线程名，辅助分析问题用
 */
public class NamedThreadFactory implements ThreadFactory {
    public static final AtomicInteger poolNumber = new AtomicInteger(1);
    public final ThreadGroup group;
    public final AtomicInteger threadNumber = new AtomicInteger(1);
    public final String namePrefix;

    public NamedThreadFactory(String name) {
        SecurityManager s = System.getSecurityManager();
        // Uses the security manager's thread group when one is installed, and otherwise the group
        // of the thread that builds the factory.
        group = (s != null) ? s.getThreadGroup() :
                Thread.currentThread().getThreadGroup();
        namePrefix = "KWIK-" + name + "-" +
                poolNumber.getAndIncrement() +
                "-";
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(group, r,
                namePrefix + threadNumber.getAndIncrement(),
                0);
        if (t.isDaemon())
            t.setDaemon(false);
        if (t.getPriority() != Thread.NORM_PRIORITY)
            t.setPriority(Thread.NORM_PRIORITY);
        return t;
    }
}
