/*
 * Waits on a pool thread for the local resolver's future, then trims the list to localResolveCount
 * and writes it and its duration into the owning ResolveJob and its stats. Any failure, a timeout
 * included, leaves an empty local list. It then sets localDone under the job's monitor and wakes
 * the job's waiter only once the network side is done as well.
 */
package app.dns;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class LocalResolveTask implements Runnable {

    private final Future future;
    private final long timeoutMs;
    private final ResolveJob resolver;
    private final TimeUnit unit;

    public LocalResolveTask(ResolveJob resolver, Future future, long timeoutMs, TimeUnit unit) {
        this.resolver = resolver;
        this.future = future;
        this.timeoutMs = timeoutMs;
        this.unit = unit;
    }

    @Override
    public void run() {
        long localStartTime = SystemClock.elapsedRealtime();
        try {
            // The timeout counts from when this task starts, separately from the wait in
            // resolveAll.
            resolver.localIps = (List<IpRecord>) future.get(timeoutMs, unit);
            resolver.truncate(resolver.localIps, resolver.localResolveCount);
        } catch (Exception e) {
            resolver.localIps = new ArrayList<>();
            e.printStackTrace();
        }

        long localDuration = SystemClock.elapsedRealtime() - localStartTime;
        resolver.stats.localDurationMs = localDuration;
        resolver.stats.localIps = resolver.localIps;

        Log.i("DnsResolver", "Provider result[" + resolver.host + "][local] ->" + resolver.localIps + ": " + localDuration + "ms");

        // Holding the job's monitor is required for notifyAll, and resolveAll releases it only
        // once its wait has begun.
        synchronized (resolver) {
            if (!resolver.localDone) {
                resolver.localDone = true;
            }

            if (resolver.networkDone) {
                resolver.notifyAll();
            }

        }
    }
}
