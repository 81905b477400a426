package app.network2;

import net.galtator.NamedThreadFactory;

import io.reactivex.Scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class SchedulerPools {
    /**
     * Core and max are both 4 with an unbounded queue, so extra tasks wait instead of adding
     * threads. The 60s keep-alive never applies.
     */
    public static final Scheduler API_SCHEDULER = io.reactivex.schedulers.Schedulers.from(new ThreadPoolExecutor(4, 4, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("retrofit-api-thread")));
    /**
     * Grows without limit and reuses idle threads.
     */
    public static final Scheduler ASYNC_SCHEDULER = io.reactivex.schedulers.Schedulers.from(Executors.newCachedThreadPool(new NamedThreadFactory("retrofit-async")));
    public static final Scheduler MAIN_SCHEDULER = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
    public static final Scheduler UPLOAD_SCHEDULER = io.reactivex.schedulers.Schedulers.from(new ThreadPoolExecutor(4, 4, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("retrofit-upload-thread")));
}
