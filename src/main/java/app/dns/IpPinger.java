/*
 * Pings resolved IPs in parallel on a shared thread pool and picks up to resultLimit of them.
 * pingAll submits one PingTask per IP, then waits on this pinger's monitor until enough tasks have
 * answered or the timeout passes. IPs whose round trip is below goodRttThreshold come first in
 * random order, followed by slower ones sorted by ascending round trip. The chosen list and the
 * ping time are written to the shared ResolveStats.
 */
package app.dns;

import android.os.SystemClock;
import android.util.Log;

import net.galtator.NamedThreadFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class IpPinger {

    /**
     * A static cached pool shared by all pingers, creating threads as needed.
     */
    private static final ExecutorService pingExecutor = Executors.newCachedThreadPool(
            new NamedThreadFactory("PingHelper"));

    private final List<IpRecord> ips;
    private final int resultLimit;
    private final long goodRttThreshold;
    private final ResolveStats stats;

    public IpPinger(List<IpRecord> ips, int resultLimit, long goodRttThreshold, ResolveStats stats) {
        this.ips = ips;
        this.resultLimit = resultLimit;
        this.goodRttThreshold = goodRttThreshold;
        this.stats = stats;
    }

    public List<IpRecord> pingAll(long timeout, TimeUnit timeUnit) throws InterruptedException {
        synchronized (this) {
            ArrayList finalResults = new ArrayList<>();
            long startTime = SystemClock.elapsedRealtime();
            long timeoutMs = TimeUnit.MILLISECONDS.convert(timeout, timeUnit);
            // The number of answers needed before the waiter is woken, capped by the IP count. For
            // example, 10 IPs with a limit of 3 wake after 5 pings, and 2 IPs wake after both.
            AtomicInteger remaining = new AtomicInteger(Math.min(ips.size(), resultLimit + 2));
            Iterator ipIterator = ips.iterator();

            while (ipIterator.hasNext()) {
                IpRecord ip = (IpRecord) ipIterator.next();
                // PingTask locks this pinger, so tasks cannot record results until the wait below
                // releases the monitor.
                pingExecutor.submit(new PingTask(this, ip, timeoutMs, finalResults, remaining));
            }

            if (remaining.get() > 0) {
                // wait returns on notifyAll or after timeoutMs; tasks that finish later can still
                // append, so the results are copied at this point.
                this.wait(timeoutMs);
            }
            List<IpRecord> decorated = new ArrayList<>();
            synchronized (this) {
                decorated.addAll(finalResults);
            }

            List<IpRecord> highQualityIps = new ArrayList<>();
            List<IpRecord> normalQualityIps = new ArrayList<>();
            Iterator decoratedIterator = decorated.iterator();

            while (decoratedIterator.hasNext()) {
                IpRecord decoratedIp = (IpRecord) decoratedIterator.next();
                // Only IPs with a positive round trip reach here; a round trip exactly at the
                // threshold counts as normal.
                if (decoratedIp.pingRtt < goodRttThreshold) {
                    highQualityIps.add(decoratedIp);
                } else {
                    normalQualityIps.add(decoratedIp);
                }
            }

            // Shuffling spreads load across the fast IPs instead of always favouring the same one.
            Collections.shuffle(highQualityIps);
            Collections.sort(normalQualityIps);
            List<IpRecord> resultIps = new ArrayList<>();

            // Example: with a limit of 3, fast [A] and slower [B 40, C 80, D 90], the result is
            // [A, B, C].
            for (int idx = 0; idx < resultLimit; ++idx) {
                if (idx < highQualityIps.size()) {
                    resultIps.add(highQualityIps.get(idx));
                } else if (idx - highQualityIps.size() < normalQualityIps.size()) {
                    resultIps.add(normalQualityIps.get(idx - highQualityIps.size()));
                }
            }

            stats.pingDurationMs = SystemClock.elapsedRealtime() - startTime;
            stats.finalIps = resultIps;
            Log.i("DnsResolver", "ping finished [" + stats.pingDurationMs + "ms]");
            return resultIps;
        }
    }
}
