/*
 * Runs subscriber callbacks off the main thread: a call made on any other thread runs the listener
 * inline, while a call from the main thread is handed to a shared cached thread pool.
 */
package app.core.main.event.bus.poster;

import android.os.Looper;

import app.core.main.event.bus.Subscriber;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class BackgroundPoster implements Poster {

    /**
     * The counter only numbers the pool's thread names; both fields are static, so all instances
     * share the same threads.
     */
    public static final AtomicInteger threadCount = new AtomicInteger(0);
    public static final ExecutorService executor = Executors.newCachedThreadPool(
            r -> new Thread(r, "KWIK-BackgroundThreadPoster-" + threadCount.getAndIncrement()));

    @Override
    public <T> void dispatch(Subscriber<T> listener, T value) {
        // Looper.myLooper() is null on plain worker threads, which also counts as not main and
        // runs inline.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            listener.onEvent(value);
        } else {
            executor.execute(() -> listener.onEvent(value));
        }
    }
}
