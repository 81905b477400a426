/*
 * Keeps a per-network cache of resolved IP addresses for the hosts named in a ResolveConfig and
 * fills it in the background. resolveHost answers only from the cache, under a key made of the
 * host plus a network identity (Wi-Fi SSID or cell id). On a miss it queues the host for a single
 * handler thread, whose resolveAndPing runs a ResolveJob and then an IpPinger, stores the chosen
 * records and schedules a refresh before they expire. Config updates and network changes queue
 * hosts in the same way, pause parks queued hosts until resumeResolving, and each request and
 * resolution is posted as an event record through the LogManager.
 */
package app.dns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.dalrario.bugly.Bugly;
import com.dalrario.httpdns.ResolveConfig;
import com.dalrario.httpdns.Resolver;
import com.dalrario.retrofit.utils.ConvertToIOExceptionInterceptor;

import app.feed.report.LogManager;
import app.logging.request.builder.EventRecordBuilder;
import netinfo.NetworkUtils2;
import app.util.StringUtils2;
import app.util.TelephonyUtils;
import app.proto.client.log.stat.wire.export.ExportTimingMessage;
import app.proto.client.log.event.nano.model.RequestEnvelope;
import app.proto.client.log.stat.model.messages.dns.HostListMessage;
import app.proto.client.log.stat.model.messages.dns.ResolveResultMessage;
import app.proto.client.log.service.wire.model.info.ServiceMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class DnsResolver {

    private final Context context;
    private final LogManager sender;
    /**
     * LRU map bounded at 1024 entries, keyed by makeCacheKey; every read and write synchronizes on
     * the cache object because callers and the handler thread both touch it.
     */
    private final LruCache<String, List<IpRecord>> cache; // maxSize = 1024
    /**
     * Records whose ip is in this set are skipped by resolveHost even when still unexpired.
     */
    private final Set<String> blockedIps;
    private final NetworkChangeReceiver networkReceiver;
    private final Handler handler;

    /**
     * While true, enqueueHost parks hosts in pendingHosts instead of posting them to the handler.
     */
    private boolean paused;
    /**
     * Hosts waiting for resumeResolving; a host leaves it when it is enqueued while not paused or
     * when resolveAndPing starts on it.
     */
    private Set<String> pendingHosts;
    /**
     * Hosts that have a what-1 message posted or are being resolved; enqueueHost posts nothing for
     * a host already here, and the handler removes the host once it is done.
     */
    private Set<String> queuedHosts;
    /**
     * Replaced by updateConfig on the caller's thread and read on the handler thread, so it is
     * volatile.
     */
    private volatile ResolveConfig resolveConfig;
    private OkHttpClient httpClient;
    /**
     * Identity of the network on which hosts were last scheduled; NetworkChangeReceiver compares
     * each new identity against it.
     */
    private String networkIdentity;

    public DnsResolver(Context context, LogManager sender) {
        this.context = context;
        this.sender = sender;
        cache = new LruCache<>(1024);
        blockedIps = new HashSet<>();
        paused = false;
        pendingHosts = new CopyOnWriteArraySet<>();
        queuedHosts = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
        resolveConfig = new ResolveConfig();

        // One client is shared by every ResolveJob, with 10 second connect, read and write
        // timeouts.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.readTimeout(10L, TimeUnit.SECONDS);
        builder.writeTimeout(10L, TimeUnit.SECONDS);
        builder.addInterceptor(new ConvertToIOExceptionInterceptor());
        httpClient = builder.build();

        // Every resolution runs on this single looper thread, so hosts are resolved one at a time
        // in message order.
        HandlerThread handlerThread = new HandlerThread("KWIK-DnsResolver-Handler");
        handlerThread.start();
        handler = new ResolveHandler(handlerThread.getLooper());

        networkReceiver = new NetworkChangeReceiver();
        // Registered without a handler, so onReceive runs on the main thread.
        context.registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    public void finalize() throws Throwable {
        // unregisterReceiver throws if the receiver is no longer registered; the error is only
        // logged so super.finalize still runs.
        try {
            context.unregisterReceiver(networkReceiver);
        } catch (Exception e) {
            Log.e("DnsResolver", Log.getStackTraceString(e));
        }

        super.finalize();
    }

    /**
     * Never waits on the network: the result holds only cached, unexpired, unblocked records for
     * the current network, or is empty. For example, an entry under "a.com & HomeWifi" whose
     * expireAtMs is already past is filtered out, the list comes back empty, and a.com is queued
     * for resolution.
     */
    public List<IpRecord> resolveHost(String host) {
        Log.d("DnsResolver", "resolveHost:" + host);
        List<IpRecord> results = new ArrayList<>();
        // The identity is read on every call so records resolved on another network are not
        // returned.
        String identity = resolveIdentity(context);
        String cacheKey = makeCacheKey(host, identity);
        synchronized (cache) {
            List<IpRecord> records = cache.get(cacheKey);
            if (records != null && !records.isEmpty()) {
                Iterator<IpRecord> iterator = records.iterator();
                while (iterator.hasNext()) {
                    IpRecord record = iterator.next();
                    if (!blockedIps.contains(record.ip) && System.currentTimeMillis() < record.expireAtMs) {
                        results.add(record);
                    }
                }
            }
        }

        // With no host configs nothing is queued, so a miss simply returns the empty list.
        if (results.isEmpty() && !isConfigEmpty()) {
            enqueueHost(host);
            ArrayList<String> hosts = new ArrayList<>();
            hosts.add(host);
            // Code 0 marks an on-demand miss; scheduleNewHosts is called with 16 after a config
            // update and 15 after a network change.
            sendResolveRequest(0, hosts);
        }

        return results;
    }

    /**
     * An empty config clears the cache and drops posted what-1 messages; refresh runnables from
     * postDelayed are not what-1 messages, but the hosts they queue later are dropped by the
     * empty-config check in handleMessage.
     */
    public void updateConfig(ResolveConfig newConfig) {
        ResolveConfig oldConfig = resolveConfig;
        resolveConfig = newConfig;
        if (isConfigEmpty()) {
            synchronized (cache) {
                cache.evictAll();
            }

            handler.removeMessages(1);
            queuedHosts.clear();
        } else {
            scheduleNewHosts(resolveConfig, oldConfig, 16);
            // Storing the identity here keeps a later broadcast from the same network from
            // rescheduling every host.
            networkIdentity = resolveIdentity(context);
        }
    }

    public void pause() {
        paused = true;
    }

    /**
     * pendingHosts is a copy-on-write set, so enqueueHost can remove entries while this iterator
     * walks its snapshot.
     */
    public void resumeResolving() {
        paused = false;
        Iterator<String> iterator = pendingHosts.iterator();
        while (iterator.hasNext()) {
            enqueueHost(iterator.next());
        }
    }

    private boolean isConfigEmpty() {
        return isConfigEmpty(resolveConfig);
    }

    /**
     * A null config, a null host list and an empty host list all count as empty.
     */
    private static boolean isConfigEmpty(ResolveConfig config) {
        return config == null || config.mHostConfigs == null || config.mHostConfigs.size() == 0;
    }

    /**
     * When not paused, a host already in queuedHosts gets no second message.
     */
    private void enqueueHost(String host) {
        if (paused) {
            pendingHosts.add(host);
        } else {
            pendingHosts.remove(host);
            if (!queuedHosts.contains(host)) {
                queuedHosts.add(host);
                Message message = handler.obtainMessage(1);
                message.obj = host;
                message.sendToTarget();
            }
        }
    }

    /**
     * Queues only hosts present in newConfig and absent from oldConfig, then sends one request
     * event with the given code. Example: old hosts [a, b] and new [b, c] give [c]; a null
     * oldConfig makes every host new. The caller must pass a non-empty newConfig because its host
     * list is iterated without a null check.
     */
    private void scheduleNewHosts(ResolveConfig newConfig, ResolveConfig oldConfig, int requestCode) {
        List<String> newHosts = new ArrayList<>();
        List<String> currentHosts = new ArrayList<>();
        List<String> cachedHosts = new ArrayList<>();
        Iterator hostConfigIterator = newConfig.mHostConfigs.iterator();

        ResolveConfig.HostConfig hostConfig;
        while (hostConfigIterator.hasNext()) {
            hostConfig = (ResolveConfig.HostConfig) hostConfigIterator.next();
            if (hostConfig.mHosts != null) {
                currentHosts.addAll(hostConfig.mHosts);
            }
        }

        if (oldConfig != null && oldConfig.mHostConfigs != null) {
            hostConfigIterator = oldConfig.mHostConfigs.iterator();

            while (hostConfigIterator.hasNext()) {
                hostConfig = (ResolveConfig.HostConfig) hostConfigIterator.next();
                if (hostConfig.mHosts != null) {
                    cachedHosts.addAll(hostConfig.mHosts);
                }
            }
        }

        Iterator currentHostIterator = currentHosts.iterator();
        while (currentHostIterator.hasNext()) {
            String currentHost = (String) currentHostIterator.next();
            // The host lists are compared with exact, case-sensitive string matching.
            if (!cachedHosts.contains(currentHost)) {
                newHosts.add(currentHost);
            }
        }

        Iterator newHostIterator = newHosts.iterator();
        while (newHostIterator.hasNext()) {
            String newHost = (String) newHostIterator.next();
            enqueueHost(newHost);
        }

        sendResolveRequest(requestCode, newHosts);
    }

    /**
     * A Wi-Fi connection takes precedence over mobile, and fixed fallback strings stand in when
     * the SSID or cell id is empty or no connection type matches.
     */
    private static String resolveIdentity(Context context) {
        if (NetworkUtils2.isWifiConnected()) {
            String ssid = NetworkUtils2.getWifiSsid(context);
            return TextUtils.isEmpty(ssid) ? "unknown-wifi" : ssid;
        }

        if (NetworkUtils2.isMobileConnected()) {
            String cellId = TelephonyUtils.getCellId(context);
            return TextUtils.isEmpty(cellId) ? "unknown-mobile" : cellId;
        }

        return "unknown-identity";
    }

    private String makeCacheKey(String host, String identity) {
        // For example, host a.com on an SSID HomeWifi gives the key "a.com & HomeWifi".
        return host + " & " + identity;
    }

    /**
     * Builds event 50 with the result code as level, total time and error trace in the timing
     * part, and the config timeouts plus each phase's time and IP list in the result message.
     */
    private void reportStats(ResolveStats stats, ResolveConfig resolveConfig) {
        ExportTimingMessage exportTiming = new ExportTimingMessage();
        exportTiming.timeCost = stats.durationMs;
        exportTiming.message = StringUtils2.emptyIfNull(stats.errorTrace);

        ServiceMessage serviceMessage = new ServiceMessage();
        ResolveResultMessage resultMessage = new ResolveResultMessage();
        serviceMessage.resolveResult = resultMessage;

        resultMessage.host = stats.host;
        resultMessage.resolveTimeoutMs = resolveConfig.mResolveIpTimeout;
        resultMessage.pingTimeoutMs = resolveConfig.mPingIpTimeout;
        resultMessage.ttlMs = resolveConfig.mTtl;

        resultMessage.networkDurationMs = stats.networkDurationMs;
        resultMessage.networkIps = toResultArray(stats.networkIps, resolveConfig);
        resultMessage.localDurationMs = stats.localDurationMs;
        resultMessage.localIps = toResultArray(stats.localIps, resolveConfig);
        resultMessage.pingDurationMs = stats.pingDurationMs;
        resultMessage.finalIps = toResultArray(stats.finalIps, resolveConfig);
        // The first final IP follows IpPinger's order, so it comes from the shuffled fast group
        // when that group is not empty.
        resultMessage.primaryIp = resultMessage.finalIps.length > 0 ? resultMessage.finalIps[0] : null;

        EventRecordBuilder builder = new EventRecordBuilder();
        builder.setLevel(stats.resultCode);
        builder.setEventId(50);
        builder.setLocation(exportTiming);
        builder.setMeta(serviceMessage);

        RequestEnvelope envelope = builder.build();
        sender.postAppRecord(envelope);
    }

    /**
     * Builds event 49 at level 7, carrying the host list and the reason code.
     */
    private void sendResolveRequest(int code, List<String> hosts) {
        HostListMessage hostListMessage = new HostListMessage();
        hostListMessage.hosts = new String[hosts.size()];
        hosts.toArray(hostListMessage.hosts);

        ServiceMessage serviceMessage = new ServiceMessage();
        serviceMessage.hostList = hostListMessage;

        EventRecordBuilder builder = new EventRecordBuilder();
        builder.setLevel(7);
        builder.setEventId(49);
        builder.setCode(code);
        builder.setMeta(serviceMessage);

        RequestEnvelope envelope = builder.build();
        sender.postAppRecord(envelope);
    }

    private static ResolveResultMessage.IpResultMessage[] toResultArray(List<IpRecord> ips, ResolveConfig baseConfig) {
        ResolveResultMessage.IpResultMessage[] results = new ResolveResultMessage.IpResultMessage[ips.size()];

        // Both bounds equal ips.size(), since the array is sized from the list.
        for (int idx = 0; idx < ips.size() && idx < results.length; ++idx) {
            results[idx] = new ResolveResultMessage.IpResultMessage();
            results[idx].ip = ips.get(idx).ip;
            results[idx].host = ips.get(idx).host;
            results[idx].source = ips.get(idx).source;
            results[idx].pingRtt = ips.get(idx).pingRtt;
            results[idx].expireAtMs = ips.get(idx).expireAtMs;

            validateResult(results[idx], baseConfig);
        }

        return results;
    }

    /**
     * The checks are an else-if chain, so per record only the first null field among ip, host and
     * source is set to "" and reported to the crash reporter.
     */
    private static void validateResult(ResolveResultMessage.IpResultMessage resultMessage, ResolveConfig resolveConfig) {
        NullPointerException exception = null;
        if (resultMessage.ip == null) {
            exception = new NullPointerException("ip is null, " + resolveConfig.toString());
            resultMessage.ip = "";
        } else if (resultMessage.host == null) {
            exception = new NullPointerException("host is null" + resolveConfig.toString());
            resultMessage.host = "";
        } else if (resultMessage.source == null) {
            exception = new NullPointerException("resolver is null" + resolveConfig.toString());
            resultMessage.source = "";
        }

        if (exception != null) {
            Bugly.postCaughtException(exception);
        }

    }

    /**
     * Runs on the handler thread and blocks for up to the resolve timeout plus the ping timeout.
     * Any exception is recorded as a stack trace and yields an empty list, and stats are reported
     * in every case.
     */
    private List<IpRecord> resolveAndPing(String host, ResolveConfig baseConfig) {
        List<IpRecord> ips = Collections.emptyList();
        ResolveStats stats = new ResolveStats();
        long startTime = SystemClock.elapsedRealtime();

        try {
            // The host is being resolved now, so it no longer waits for resumeResolving.
            pendingHosts.remove(host);
            // findResolver returns null when no host config lists the host, in which case the job
            // uses only the local resolver.
            ResolveJob job = new ResolveJob(httpClient, findResolver(host, baseConfig), host, baseConfig.mTtl, baseConfig.mNetworkResolveCount, baseConfig.mLocalResolveCount, stats);
            List resolved = job.resolveAll(baseConfig.mResolveIpTimeout, TimeUnit.MILLISECONDS);
            IpPinger ipPinger = new IpPinger(resolved, baseConfig.mPingResultCount, baseConfig.mGoodRttThreshold, stats);
            ips = ipPinger.pingAll(baseConfig.mPingIpTimeout, TimeUnit.MILLISECONDS);
            stats.resultCode = 7;
        } catch (Exception e) {
            stats.errorTrace = Log.getStackTraceString(e);
            stats.resultCode = 7;
            e.printStackTrace();
        }

        stats.host = host;
        // elapsedRealtime is monotonic, so wall-clock changes do not distort the measured
        // duration.
        stats.durationMs = SystemClock.elapsedRealtime() - startTime;
        reportStats(stats, baseConfig);
        return ips;
    }

    private class ResolveHandler extends Handler {
        public ResolveHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            String host = (String) message.obj;
            // The config is read once so the whole resolution uses one consistent config even if
            // updateConfig replaces it meanwhile.
            ResolveConfig config = resolveConfig;
            if (!isConfigEmpty(config) && host != null) {
                List<IpRecord> records = resolveAndPing(host, config);
                // Removing the host only after resolution makes enqueueHost calls made during the
                // resolution post nothing for it.
                queuedHosts.remove(host);
                // The current config is checked again, so results are dropped if the config was
                // emptied while this host resolved.
                if (!records.isEmpty() && !isConfigEmpty()) {
                    // The identity is read after resolution, so if the network changed meanwhile
                    // the records are stored under the new network's key.
                    String identity = resolveIdentity(context);
                    String cacheKey = makeCacheKey(host, identity);
                    synchronized (cache) {
                        cache.put(cacheKey, records);
                    }

                    long earliestExpireTime = records.get(0).expireAtMs;

                    IpRecord record;
                    // The update clause keeps the smaller expireAtMs after each record; for
                    // expiries 70 000 and 50 000 ms ahead, the minimum is 50 000.
                    for (Iterator iterator = records.iterator(); iterator.hasNext(); earliestExpireTime = record.expireAtMs < earliestExpireTime ? record.expireAtMs : earliestExpireTime) {
                        record = (IpRecord) iterator.next();
                    }

                    // Re-resolve shortly before the earliest record expires
                    long offset = earliestExpireTime - System.currentTimeMillis() - config.mFetchAdvanceDuration;
                    // With the earliest expiry 60 000 ms away and an advance of 5 000 ms, the host
                    // is queued again after 55 000 ms; a negative offset makes the runnable run as
                    // soon as possible.
                    handler.postDelayed(() -> {
                        enqueueHost(host);
                    }, offset);
                }
            } else if (host != null) {
                // Clearing the mark lets the host be queued again once a non-empty config arrives.
                queuedHosts.remove(host);
            }
        }
    }

    /**
     * Returns the resolver named by the first host config that lists targetHost, ignoring case, or
     * null if none does.
     */
    private static Resolver findResolver(String targetHost, ResolveConfig config) {
        List<ResolveConfig.HostConfig> hostConfigs = config.mHostConfigs;
        Iterator hostConfigIterator = hostConfigs.iterator();

        while (true) {
            ResolveConfig.HostConfig hostConfig;
            do {
                if (!hostConfigIterator.hasNext()) {
                    return null;
                }

                hostConfig = (ResolveConfig.HostConfig) hostConfigIterator.next();
            } while (hostConfig.mHosts == null);

            Iterator hostIterator = hostConfig.mHosts.iterator();

            while (hostIterator.hasNext()) {
                String host = (String) hostIterator.next();
                if (host.equalsIgnoreCase(targetHost)) {
                    return Resolver.parse(hostConfig.mName);
                }
            }
        }
    }

    /**
     * Acts only when a connection exists and its identity differs from the stored one: it drops
     * queued work and requeues every configured host with code 15. The cache is not cleared;
     * entries stored under the old identity simply stop matching.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetworkUtils2.isNetworkConnected()) {
                String identity = resolveIdentity(context);
                if (!TextUtils.equals(identity, networkIdentity)) {
                    handler.removeMessages(1);
                    queuedHosts.clear();
                    if (!isConfigEmpty()) {
                        scheduleNewHosts(resolveConfig, null, 15);
                        // When the config is empty the stored identity stays unchanged, so the
                        // next broadcast compares against it again.
                        networkIdentity = identity;
                    }
                }
            }
        }
    }
}
