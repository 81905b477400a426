/*
 * Fresco request listener that measures image loads and reports them as telemetry. Each request id
 * is tracked in three maps: onRequestStart stores the start time and the caller's
 * ImageRequestInfo, and a successful network fetch producer stores its extra map. The terminal
 * callbacks (success, failure and cancellation) remove all three entries. For TrackedImageRequest
 * instances they then update per-host counters and build an ImageRequestStat through
 * reportImageRequest. A decode producer failure separately posts a decode error record. The
 * callbacks that touch state are synchronized because the maps are plain ArrayMaps shared by every
 * request.
 */
package app.image;

import android.os.SystemClock;
import android.util.Log;

import com.facebook.imagepipeline.request.ImageRequest;

import app.bridge.AppConfigStore;
import app.feed.report.LogManager;
import app.proto.client.log.event.nano.model.RequestEnvelope;
import app.telemetry.proto.service.DecodeErrorInfo;
import app.proto.client.log.service.wire.model.info.ServiceMessage;
import app.telemetry.proto.ClientStat;
import app.telemetry.proto.stat.ImageRequestStat;
import app.util.HostStats;
import netinfo.NetworkUtils2;
import app.util.StringUtils2;

import java.util.Map;

public class ImagePerfListener implements com.facebook.imagepipeline.listener.RequestListener {
    /**
     * Uptime clock, so measured durations are unaffected by wall clock changes.
     */
    public static long nowMillis() {
        return SystemClock.uptimeMillis();
    }

    /**
     * Returns -1 when no start time was recorded; a start of 1000 and a now of 1250 give 250.
     */
    public static long elapsedSince(Long startTime, long nowMillis) {
        if (startTime != null) {
            return nowMillis - startTime;
        }
        return -1L;
    }

    /**
     * Producer extras are strings. A null map, a missing key and an unparsable value all give -1,
     * so -1 reads as unknown in the reports. Example: "2048" gives 2048 and "abc" gives -1.
     */
    public static long getLongExtra(Map<String, String> map, String name) {
        if (map == null) {
            return -1L;
        }
        String value = map.get(name);
        if (value == null) {
            return -1L;
        }
        try {
            return Long.valueOf(value);
        } catch (Exception ex) {
            return -1L;
        }
    }

    /**
     * Keyed by Fresco request id; an entry lives from onRequestStart until the first terminal
     * callback for that id.
     */
    public final Map<String, Long> requestStartTimes = new androidx.collection.ArrayMap<>();
    public final Map<String, ImageRequestInfo> requestInfos = new androidx.collection.ArrayMap<>();
    /**
     * Filled only by NetworkFetchProducer, so an entry means the image bytes came from a network
     * fetch.
     */
    public final Map<String, Map<String, String>> producerExtras = new androidx.collection.ArrayMap<>();

    @Override
    public boolean requiresExtraMap(String requestId) {
        // Always true, so producers build the extra maps that the success path reads.
        return true;
    }

    @Override
    public synchronized void onProducerStart(String requestId, String producerName) {
    }

    @Override
    public synchronized void onProducerEvent(String requestId, String producerName, String eventName) {
    }

    @Override
    public void onUltimateProducerReached(String requestId, String producerName, boolean successful) {
    }

    @Override
    public synchronized void onProducerFinishWithCancellation(String requestId, String producerName, Map<String, String> extraMap) {
    }

    @Override
    public synchronized void onProducerFinishWithFailure(String requestId, String producerName, Throwable t, Map<String, String> extraMap) {
        // The request info is removed on any producer failure; only a DecodeProducer failure with
        // a known info posts the record, sending a null label or category as an empty string.
        ImageRequestInfo info = requestInfos.remove(requestId);
        if (info != null && "DecodeProducer".equals(producerName)) {
            DecodeErrorInfo decodeErrorInfo = new DecodeErrorInfo();
            decodeErrorInfo.label = StringUtils2.emptyIfNull(info.label);
            decodeErrorInfo.category = StringUtils2.emptyIfNull(info.category);
            ServiceMessage serviceMessage = new ServiceMessage();
            serviceMessage.decodeError = decodeErrorInfo;
            RequestEnvelope requestEnvelope = new RequestEnvelope();
            requestEnvelope.eventId = 910;
            requestEnvelope.level = 8;
            requestEnvelope.meta = serviceMessage;
            LogManager.getInstance().postAppRecord(requestEnvelope);
        }
    }

    @Override
    public synchronized void onProducerFinishWithSuccess(String requestId, String producerName, Map<String, String> extraMap) {
        if ("NetworkFetchProducer".equals(producerName)) {
            // Only the network fetch producer's extras are kept; they carry the timings and the
            // image_size read on success.
            this.producerExtras.put(requestId, extraMap);
        }
    }

    @Override
    public synchronized void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch) {
        // Entries are removed before any reporting, so the maps shrink even for requests that are
        // not reported.
        Long startTime = this.requestStartTimes.remove(requestId);
        this.requestInfos.remove(requestId);
        Map<String, String> map = this.producerExtras.remove(requestId);
        boolean hasExtra = map != null;
        long elapsed = elapsedSince(startTime, nowMillis());
        long longExtra = getLongExtra(map, "image_size");
        String host = request.getSourceUri().getHost();
        // Only TrackedImageRequest instances count toward host statistics and reports, and the
        // host success counter moves only when a network fetch happened.
        if (request instanceof TrackedImageRequest) {
            if (hasExtra) {
                HostStats.recordSuccess(host);
            }
            float imageStatisticRatio = AppConfigStore.getImageStatisticRatio();
            // Only a sampled share of successful requests is reported.
            boolean sampled = Math.random() < imageStatisticRatio;
            // Math.random() is in [0, 1), so a ratio of 0.1 reports about one success in ten, 0
            // reports none and 1 or more reports all.
            if (sampled) {
                reportImageRequest(true, request.getSourceUri().toString(), host, hasExtra, elapsed, getLongExtra(map, "queue_time"), getLongExtra(map, "fetch_time"), getLongExtra(map, "dns-time-cost"), getLongExtra(map, "connect-time-cost"), getLongExtra(map, "request-time-cost"), longExtra, null);
            }
        }
    }

    @Override
    public synchronized void onRequestFailure(ImageRequest request, String requestId, Throwable cause, boolean isPrefetch) {
        this.requestStartTimes.remove(requestId);
        this.requestInfos.remove(requestId);
        boolean hasExtra = this.producerExtras.remove(requestId) != null;
        String host = request.getSourceUri().getHost();
        if (request instanceof TrackedImageRequest) {
            // A host failure is counted only when a network fetch had finished and the device
            // reports a connection, so failures while offline do not count against the host.
            if (hasExtra && NetworkUtils2.isNetworkConnected()) {
                HostStats.recordFailure(host);
            }
            // Failures are not sampled: every tracked failure is reported, with -1 for all timings
            // and the size.
            reportImageRequest(false, request.getSourceUri().toString(), host, hasExtra, -1, -1, -1, -1, -1, -1, -1, cause);
        }
    }

    @Override
    public synchronized void onRequestCancellation(String requestId) {
        // Cancellation only clears the tracking entries; nothing is reported.
        this.requestStartTimes.remove(requestId);
        this.requestInfos.remove(requestId);
        this.producerExtras.remove(requestId);
    }

    @Override
    public synchronized void onRequestStart(ImageRequest request, Object callerContext, String requestId, boolean isPrefetch) {
        this.requestStartTimes.put(requestId, nowMillis());
        // callerContext has to be an ImageRequestInfo or null, or this cast throws; a stored null
        // is later skipped by the decode error path.
        this.requestInfos.put(requestId, (ImageRequestInfo) callerContext);
    }

    public final void reportImageRequest(boolean success, String imageUrl, String host, boolean hasExtras, long totalTime, long queueTime, long fetchTime, long dnsTime, long connectTime, long requestTime, long imageSize, Throwable cause) {
        ImageRequestStat imageRequestStat = new ImageRequestStat();
        imageRequestStat.source = 1;
        // fetchStatus is 1 when network extras existed and 2 otherwise; result is 1 for success
        // and 3 for failure; both sizes carry image_size on success and 0 on failure.
        imageRequestStat.fetchStatus = hasExtras ? 1 : 2;
        imageRequestStat.sampleRatio = AppConfigStore.getImageStatisticRatio();
        imageRequestStat.queueTime = queueTime;
        imageRequestStat.imageSize = success ? imageSize : 0L;
        imageRequestStat.downloadSize = success ? imageSize : 0L;
        imageRequestStat.url = imageUrl;
        imageRequestStat.host = host;
        // Host counters are read at report time, after this request's own counter update.
        imageRequestStat.hostFailureCount = HostStats.getFailureCount(host);
        imageRequestStat.hostSuccessCount = HostStats.getSuccessCount(host);
        imageRequestStat.result = !success ? 3 : 1;
        imageRequestStat.fetchTime = fetchTime;
        imageRequestStat.totalTime = totalTime;
        imageRequestStat.dnsTime = dnsTime;
        imageRequestStat.connectTime = connectTime;
        imageRequestStat.requestTime = requestTime;
        // Holds the full stack trace of the cause, or an empty string when there is none.
        imageRequestStat.errorMessage = cause == null ? "" : Log.getStackTraceString(cause);
        ClientStat clientStat = new ClientStat();
        clientStat.imageRequestStat = imageRequestStat;
        LogManager.getInstance().postEvent(clientStat);
    }
}
