/*
 * Runs a callable and stores its value or thrown Exception in the holders, so a caller blocked on
 * the latch in callOnHandler can read them.
 */
package app.pool;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

public final class ResultTask implements Runnable {
    public final ResultHolder holder;
    public final Callable callable;
    public final ErrorHolder errorHolder;
    public final CountDownLatch latch;

    public ResultTask(ResultHolder holder, Callable callable, ErrorHolder errorHolder, CountDownLatch latch) {
        this.holder = holder;
        this.callable = callable;
        this.errorHolder = errorHolder;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            holder.value = callable.call();
        } catch (Exception e) {
            errorHolder.error = e;
        }
        // Counted down on both paths, so the waiter wakes whether the call returned or threw an
        // Exception.
        latch.countDown();
    }
}
