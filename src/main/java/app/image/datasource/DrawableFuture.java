/*
 * Lets a thread block until a drawable arrives through DrawableCallback. onDrawable stores the
 * value, sets done and wakes every waiter under this object's monitor. Both get variants go
 * through awaitDrawable, which waits on that same monitor. Progress is ignored and cancellation is
 * not supported. A null drawable still counts as a result and ends the wait.
 */
package app.image.datasource;

import android.graphics.drawable.Drawable;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class DrawableFuture implements Future<Drawable>, DrawableCallback {
    public Drawable drawable;
    public boolean done = false;

    public static DrawableFuture create() {
        return new DrawableFuture();
    }

    @Override
    public synchronized boolean isDone() {
        return done;
    }

    /**
     * 0 means wait without limit. If the result has not arrived by the deadline, a
     * TimeoutException is thrown.
     */
    public final synchronized Drawable awaitDrawable(long milliseconds)
            throws InterruptedException, TimeoutException {
        if (done) {
            return drawable;
        }
        // The deadline is fixed once, so each spurious wakeup only uses up the time that remains
        // instead of restarting the full wait.
        long deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(milliseconds);
        while (!done) {
            if (milliseconds == 0L) {
                wait(0L);
            } else {
                long remaining = deadline - System.nanoTime();
                if (remaining <= 0L) {
                    throw new TimeoutException();
                }
                TimeUnit.NANOSECONDS.timedWait(this, remaining);
            }
        }
        return drawable;
    }

    @Override
    public Drawable get() throws InterruptedException {
        try {
            return awaitDrawable(0L);
        } catch (TimeoutException e) {
            // Will never time out.
            throw new AssertionError(e);
        }
    }

    @Override
    public Drawable get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        // A timeout below one millisecond truncates to 0 here, and awaitDrawable treats 0 as
        // waiting without limit.
        return awaitDrawable(TimeUnit.MILLISECONDS.convert(timeout, unit));
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public void onProgress(float progress) {
    }

    @Override
    public synchronized void onDrawable(Drawable drawable) {
        done = true;
        this.drawable = drawable;
        notifyAll();
    }
}
