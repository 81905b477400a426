/*
 * Atomic countdown: it starts at a given count, release decrements it and returns the new value,
 * and the initial count stays readable for comparison.
 */
package app.logger.upload;

import java.util.concurrent.atomic.AtomicInteger;

public class RefCounter {
    public final int initialCount;

    public final AtomicInteger refCount = new AtomicInteger();

    public RefCounter(int count) {
        refCount.set(count);
        initialCount = count;
    }

    public int release() {
        return refCount.decrementAndGet();
    }

    public int getCount() {
        return refCount.get();
    }

    public int getInitialCount() {
        return initialCount;
    }
}
