/*
 * Shared executors for HTTP work, general IO and report uploads; each pool creates its threads
 * through NamedThreadFactory with its own label.
 */
package app.util;

import net.galtator.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPools {
    /**
     * Core and maximum sizes are both 8 and the queue is unbounded, so at most 8 tasks run at once
     * and the rest wait in queue order. The 60-second keep-alive does not retire core threads by
     * default.
     */
    public static final ExecutorService HTTP_EXECUTOR = new ThreadPoolExecutor(
        8, 8, 60L, TimeUnit.SECONDS,
        new LinkedBlockingQueue<>(),
        new NamedThreadFactory("http-thread")
    );

    /**
     * A cached pool starts a new thread whenever none is idle, with no upper limit, and drops
     * threads that stay idle for 60 seconds.
     */
    public static final ExecutorService IO_EXECUTOR = Executors.newCachedThreadPool(new NamedThreadFactory("io-thread"));

    /**
     * One thread, so upload reports go out in the order they were made.
     */
    public static final ExecutorService UPLOAD_EXECUTOR = Executors.newSingleThreadExecutor(new NamedThreadFactory("upload-report"));

}
