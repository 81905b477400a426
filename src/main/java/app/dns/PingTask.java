/*
 * Pings one IP three times with the given timeout, then under the pinger's monitor stores the
 * round trip on the record and adds the record to the shared results only if the round trip is
 * positive. Each task decrements the shared counter, and the one that brings it to zero wakes the
 * waiting pingAll.
 */
package app.dns;

import net.galtator.PingUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PingTask implements Runnable {

    private final IpPinger pinger;
    private final IpRecord ip;
    private final long timeoutMs;
    private final List results;
    private final AtomicInteger remaining;

    public PingTask(IpPinger pinger, IpRecord ip, long timeoutMs, List results, AtomicInteger remaining) {
        this.pinger = pinger;
        this.ip = ip;
        this.timeoutMs = timeoutMs;
        this.results = results;
        this.remaining = remaining;
    }

    @Override
    public void run() {
        // The ping runs outside the lock so several tasks can ping at once.
        long pingRtt = PingUtils.ping(ip.ip, 3, timeoutMs);
        synchronized (pinger) {
            ip.pingRtt = pingRtt;
            if (pingRtt > 0) {
                results.add(ip);
            }

            if (remaining.decrementAndGet() == 0) {
                pinger.notifyAll();
            }
        }
    }

}
