/*
 * Wraps a latch wait as an interruptible task, so ThreadUtils.runUninterruptibly can repeat the
 * wait after interrupts.
 */
package app.pool;

import java.util.concurrent.CountDownLatch;

public final class AwaitTask implements ThreadUtils.InterruptibleRunnable {

    public final CountDownLatch latch;

    public AwaitTask(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public void run() throws InterruptedException {
        latch.await();
    }
}
