// stand-in for the vendor middleware's background executor
package libs.vendor.analytics.hub.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ConcurrentUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ConcurrentUtils() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
