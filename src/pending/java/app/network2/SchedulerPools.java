package app.network2;

import net.galtator.NamedThreadFactory;

import h.a.w;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class SchedulerPools {
    /**
     * Core and max are both 4 with an unbounded queue, so extra tasks wait instead of adding
     * threads. The 60s keep-alive never applies.
     */
    public static final w API_SCHEDULER = h.a.i.b_2.a(new ThreadPoolExecutor(4, 4, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("retrofit-api-thread")));
    /**
     * Grows without limit and reuses idle threads.
     */
    public static final w ASYNC_SCHEDULER = h.a.i.b_2.a(Executors.newCachedThreadPool(new NamedThreadFactory("retrofit-async")));
    public static final w MAIN_SCHEDULER = h.a.a.b.b_2.a();
    public static final w UPLOAD_SCHEDULER = h.a.i.b_2.a(new ThreadPoolExecutor(4, 4, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("retrofit-upload-thread")));
}
