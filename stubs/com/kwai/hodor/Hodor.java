// Stand-in for the vendor preloader (Hodor): runs submitted preload tasks, a few at a time, by priority.
package com.kwai.hodor;

import java.util.PriorityQueue;

public final class Hodor {
    private static final Hodor INSTANCE = new Hodor();
    private final PriorityQueue<AbstractHodorTask> queue =
            new PriorityQueue<>((a, b) -> Integer.compare(b.mainPriority, a.mainPriority));
    private int maxConcurrentCount = 2;
    private int running;
    private long speedThresholdKbps;
    private SF2020HodorTrafficListener trafficListener;

    public static Hodor instance() {
        return INSTANCE;
    }

    public synchronized int getMaxConcurrentCount() {
        return maxConcurrentCount;
    }

    public synchronized void setMaxConcurrentCount(int count) {
        maxConcurrentCount = count;
        drain();
    }

    public synchronized void setPreloadSpeedThresholdKpbs(long kbps) {
        speedThresholdKbps = kbps;
    }

    public synchronized void setSF2020HodorTrafficListener(SF2020HodorTrafficListener listener) {
        trafficListener = listener;
    }

    public synchronized void submitTask(AbstractHodorTask task) {
        queue.add(task);
        drain();
    }

    public synchronized int getRemainTaskCount() {
        return queue.size() + running;
    }

    private void drain() {
        while (running < maxConcurrentCount && !queue.isEmpty()) {
            AbstractHodorTask task = queue.poll();
            running++;
            new Thread(() -> {
                try {
                    task.run();
                } finally {
                    finished();
                }
            }, "hodor-preload").start();
        }
    }

    private synchronized void finished() {
        running--;
        drain();
    }
}
