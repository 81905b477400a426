/*
 * Waits on a pool thread for the network resolver's future, then trims the list to
 * networkResolveCount and records the list and its duration in the owning ResolveJob and its
 * stats. An exception or timeout produces an empty network list instead. Under the job's monitor
 * it then sets networkDone and calls notifyAll only when the local side has finished too, so both
 * lists are ready when resolveAll wakes early.
 */
package app.dns;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class NetworkResolveTask implements Runnable {

    private final Future future;
    private final long timeoutMs;
    private final ResolveJob resolver;
    private final TimeUnit unit;

    public NetworkResolveTask(ResolveJob resolver, Future future, long timeoutMs, TimeUnit unit) {
        this.resolver = resolver;
        this.future = future;
        this.timeoutMs = timeoutMs;
        this.unit = unit;
    }

    @Override
    public void run() {
        long startTime = SystemClock.elapsedRealtime();

        try {
            // The timeout runs from when this task starts, separately from the wait in resolveAll.
            resolver.networkIps = (List<IpRecord>) future.get(timeoutMs, unit);
            resolver.truncate(resolver.networkIps, resolver.networkResolveCount);
        } catch (Exception e) {
            resolver.networkIps = new ArrayList<>();
            e.printStackTrace();
        }

        long duration = SystemClock.elapsedRealtime() - startTime;
        resolver.stats.networkDurationMs = duration;
        resolver.stats.networkIps = resolver.networkIps;

        Log.i("DnsResolver", "Provider result[" + resolver.host + "][network] ->" + resolver.networkIps + ": " + duration + "ms");
        synchronized (resolver) {
            if (!resolver.networkDone) {
                resolver.networkDone = true;
            }

            if (resolver.localDone) {
                resolver.notifyAll();
            }

        }
    }
}
