/*
 * Runs a Callable and returns its result. When ThreadUtils.isMainThread() is true it calls it
 * inline; otherwise it hands it to HandlerUtils.post and blocks the caller on a one-count latch. A
 * thrown exception or an interrupt yields null, so null cannot be told apart from a null the
 * callable returned.
 */
package app.util;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class CallableRunner {

    public static <T> T runBlocking(Callable<T> callable) {
        return runBlockingWithTimeout(callable, 0);
    }

    public static <T> T runBlockingWithTimeout(Callable<T> callable, long timeout) {
        if (ThreadUtils.isMainThread()) {
            try {
                return callable.call();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        final Holder<T> retValue = new Holder<>();
        final CountDownLatch latch = new CountDownLatch(1);
        HandlerUtils.post(() -> {
            try {
                retValue.value = callable.call();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                latch.countDown();
            }
        });

        try {
            // Example: a timeout of 500 waits at most 500 ms; 0 or a negative value waits with no
            // limit.
            if (timeout > 0) {
                latch.await(timeout, TimeUnit.MILLISECONDS);
            } else {
                latch.await();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return null;
        }

        // After a timeout the callable may not have run yet, so this usually gives null even if it
        // succeeds later.
        return retValue.value;
    }
}
