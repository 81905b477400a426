/*
 * Resolves one host through an optional network resolver and the local resolver at once, with each
 * future awaited by its own task on a shared pool. resolveAll holds the job's monitor while
 * submitting, so no completion signal can come before its wait begins. It then waits up to the
 * timeout and merges whatever lists the tasks have written by then. The fields are package-visible
 * so the tasks write results and flags into them directly.
 */
package app.dns;

import com.dalrario.httpdns.Resolver;

import net.galtator.NamedThreadFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ResolveJob {

    private final static ExecutorService resolveExecutor = Executors.newCachedThreadPool(new NamedThreadFactory("ResolveHelper"));

    private final Resolver resolver;
    private final OkHttpClient httpClient;

    final String host;
    final ResolveStats stats;

    final int networkResolveCount;
    final int localResolveCount;
    final long ttlMs;

    boolean localDone;
    boolean networkDone;

    List<IpRecord> localIps = new ArrayList<>();
    List<IpRecord> networkIps = new ArrayList<>();
    final List<IpRecord> resolvedIps = new ArrayList<>();

    public ResolveJob(OkHttpClient httpClient, Resolver resolver,
                      String host, long ttlMs,
                      int networkResolveCount, int localResolveCount,
                      ResolveStats stats) {
        this.host = host;
        this.ttlMs = ttlMs;
        this.stats = stats;
        this.httpClient = httpClient;
        this.resolver = resolver;
        this.networkResolveCount = networkResolveCount;
        this.localResolveCount = localResolveCount;
    }

    public synchronized List<IpRecord> resolveAll(long timeout, TimeUnit timeUnit) throws InterruptedException {
        // Without a resolver there is no network future.
        Future networkFuture = resolver == null ? null : resolver.createResolveFuture(httpClient, host, ttlMs);
        Future localFuture = Resolver.LOCAL_RESOLVER.createResolveFuture(httpClient, host, ttlMs);

        if (networkFuture != null) {
            resolveExecutor.submit(new NetworkResolveTask(this, networkFuture, timeout, timeUnit));
        } else {
            // Marking the network side done lets the local task alone wake the waiter.
            networkDone = true;
        }

        resolveExecutor.submit(new LocalResolveTask(this, localFuture, timeout, timeUnit));
        // A single wait that ends on the tasks' notifyAll or after the timeout.
        wait(TimeUnit.MILLISECONDS.convert(timeout, timeUnit));

        mergeResults();
        return resolvedIps;
    }

    /**
     * Merges both lists with duplicates removed by ip and labels each record by where it appeared.
     * Example: local {A, B} and network {B, C} give A "local", B "local|http" and C "http". For a
     * duplicate, the set keeps the local list's instance because that list is added first.
     */
    void mergeResults() {
        Set<IpRecord> mergedIps = new HashSet<>();
        mergedIps.addAll(localIps);
        mergedIps.addAll(networkIps);

        Iterator ipIterator = mergedIps.iterator();
        while (ipIterator.hasNext()) {
            IpRecord ip = (IpRecord) ipIterator.next();
            if (localIps.contains(ip) && networkIps.contains(ip)) {
                ip.source = "local|http";
            } else if (localIps.contains(ip)) {
                ip.source = "local";
            } else if (networkIps.contains(ip)) {
                ip.source = "http";
            }

            resolvedIps.add(ip);
        }

    }

    /**
     * Removes entries from the end down to maxCount; for example, 5 entries with a maxCount of 3
     * lose indices 4 and 3, and a list already within maxCount is left as is.
     */
    void truncate(List<IpRecord> ips, int maxCount) {
        for (int idx = ips.size() - 1; idx >= maxCount; --idx) {
            ips.remove(idx);
        }

    }
}
