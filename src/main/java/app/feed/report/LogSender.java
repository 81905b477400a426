/*
 * Uploads stored log entries in batches on a dedicated handler thread and prunes entries from the
 * store. sendLogs loads up to 500 entries while the network is connected and hands them to
 * uploadRecords, which offers them to the LogFilter. If the filter accepts them, the entries are
 * deleted from the store; if it rejects them, the request is reposted after a delay. Each accepted
 * batch can raise lastMaxSuccessLogId, which is saved in preferences so it persists between
 * instances. sendWithRetry backs off exponentially and gives up at three attempts. cleanupLogs
 * drops entries older than a day that never failed.
 */
package app.feed.report;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import app.log.storage.LogStorage;
import app.util.CollectionUtils;
import netinfo.NetworkUtils2;
import app.util.prefs.PrefsStore;
import app.proto.client.log.packet.nano.LogEntry;
import app.wire.sync.ObjectHolder;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class LogSender {

    /**
     * Failure count an entry must reach before sendWithRetry may delete it; taken from
     * config.getMaxEntryCount().
     */
    public final int maxAttempts;
    public final LogStorage store;
    public final Context context;
    public final LogFilter uploader;
    public Handler handler;
    public PrefsStore prefs;

    /**
     * Highest entry id the filter has accepted. It is loaded from and saved to prefs and only ever
     * raised, except that cleanupLogs resets it to 0.
     */
    public long lastMaxSuccessLogId;
    /**
     * Limit, in ms, on the time since an entry's first failure; it is checked together with
     * maxAttempts.
     */
    public final long maxAgeMillis;

    public DatabaseHelper config;

    /**
     * Starts from the stored proto_log_request_times value, or 0 when none is stored.
     */
    public final AtomicLong requestTimes;

    public LogSender(Context context, LogStorage store, LogFilter uploader, DatabaseHelper config) {
        this.store = store;
        this.uploader = uploader;
        this.context = context;
        this.maxAttempts = config.getMaxEntryCount();
        this.config = config;

        // Everything posted through handler runs one item at a time on this thread.
        HandlerThread thread = new HandlerThread("KWIK-log-sender");
        thread.start();
        this.handler = new SendHandler(this, thread.getLooper());

        this.maxAgeMillis = config.getRetentionMillis();

        // The first flush runs 10 000 ms after construction.
        handler.postDelayed(new StartupFlushRunnable(this), 10000L);

        // The preferences file is named after the database, so senders with different databases
        // keep separate ids.
        this.prefs = PrefsStore.open(context, "log_" + config.getDatabaseName());
        this.lastMaxSuccessLogId = prefs.getLong("lastMaxSuccessLogId", 0L);
        this.requestTimes = new AtomicLong(prefs.getLong("proto_log_request_times", 0L));
    }

    private static final int MSG_FLUSH = 0;

    public static void doSendLogs(LogSender sender) {
        sender.sendLogs();
    }

    public static long getLastMaxSuccessLogId(LogSender sender) {
        return sender.lastMaxSuccessLogId;
    }

    public static void doCleanupLogs(LogSender sender, long maxLogId) {
        sender.cleanupLogs(maxLogId);
    }

    /**
     * When offline it returns without queuing another flush, so flushing resumes only after a
     * later scheduleFlush or post. A non-empty batch is uploaded and then another MSG_FLUSH is
     * queued after the send interval, so flushing repeats until a load comes back empty.
     */
    public final void sendLogs() {

        if (!NetworkUtils2.isNetworkConnected(context)) {
            return;
        }

        // at most 500 records per upload
        LogEntry[] batch = store.loadBatch(500);
        if (!CollectionUtils.isEmpty((Object) batch)) {
            uploadRecords(batch);
            handler.sendEmptyMessageDelayed(MSG_FLUSH, config.getSendInterval());
        }
    }

    public static void doSendWithRetry(LogSender sender, ObjectHolder request, int attempts, Map headers) {
        sender.sendWithRetry(request, attempts, headers);
    }

    public static void doUploadRecords(LogSender sender, LogEntry[] records) {
        sender.uploadRecords(records);
    }

    /**
     * The last entry's id is taken as the batch maximum, so the saved id is correct only if
     * batches arrive in ascending id order. For example, if the last id is 120 and the stored id
     * is 100, then 120 is saved.
     */
    public final void uploadRecords(LogEntry[] records) {
        if (records == null || records.length == 0) return;

        ObjectHolder request = new ObjectHolder();
        request.records = records;

        // The null headers argument is the difference from sendWithRetry.
        if (uploader.accept(request, null)) {
            store.deleteBatch(request.records);
            LogEntry last = records[records.length - 1];
            if (last.id > lastMaxSuccessLogId) {
                lastMaxSuccessLogId = last.id;
                PrefsStore.Editor editor = this.prefs.edit();
                editor.putLong("lastMaxSuccessLogId", lastMaxSuccessLogId);
                editor.apply();
            }
        } else {
            // A rejected batch stays in the store and is reposted after a fixed 4000 ms.
            handler.postDelayed(new ResendRunnable(this, request), 4000L);
        }
    }

    /**
     * Here attempts counts earlier tries. The backoff delay is 4000 * 2^attempts ms: 4000 ms for 0
     * attempts, 8000 ms for 1 and 16000 ms for 2, and at 3 the give-up branch runs instead. On
     * success, unlike uploadRecords, the entries are not deleted from the store.
     */
    public final void sendWithRetry(final ObjectHolder request, final int attempts, final Map<String, String> headers) {
        // after three attempts give up: drop records that are old and failed often enough, mark the rest as failed
        if (attempts >= 3) {
            LogEntry[] records = request.records;
            int count = records.length;
            LogEntry record;

            for (int index = 0; index < count; ++index) {
                record = records[index];
                if (null != record && this.store != null) {
                    // The entry is deleted only when both conditions hold: more than maxAgeMillis
                    // has passed since its first failure and it has failed at least maxAttempts
                    // times. Otherwise one more failure is recorded for it.
                    if (System.currentTimeMillis() - this.store.getFirstFailTime(record.id) > this.maxAgeMillis && this.store.getFailedCount(record.id) >= this.maxAttempts) {
                        this.store.delete(record.id);
                    } else {
                        this.store.markFailed(record.id);
                    }
                } else {
                    // A null entry clears the whole store and ends the loop; if the store is null,
                    // the loop just ends.
                    if (this.store != null) {
                        this.store.clear();

                    }
                    break;
                }
            }

            return;
        }

        if (this.uploader.accept(request, headers)) {
            LogEntry[] records = request.records;
            if (records != null && records[records.length - 1].id > this.lastMaxSuccessLogId) {
                this.lastMaxSuccessLogId = records[records.length - 1].id;
                PrefsStore.Editor editor = this.prefs.edit();
                editor.putLong("lastMaxSuccessLogId", this.lastMaxSuccessLogId);
                editor.apply();
            }
        } else {
            // exponential backoff starting at 4 seconds
            this.handler.postDelayed(new RetryRunnable(this, request, attempts, headers), (int) (4000.0 * Math.pow(2.0, attempts)));
        }

    }

    /**
     * Null requests and requests without records are ignored; any other request is posted to the
     * handler thread at once.
     */
    public void enqueueRequest(ObjectHolder request) {
        if (request == null || request.records == null) return;
        handler.post(new PostRunnable(this, request));
    }

    /**
     * Queues a flush only when none is pending, so repeated calls within the interval add nothing.
     */
    public void scheduleFlush() {
        if (!handler.hasMessages(MSG_FLUSH)) {
            handler.sendEmptyMessageDelayed(MSG_FLUSH, config.getSendInterval());
        }
    }


    /**
     * For each entry returned by loadBefore(maxLogId), the entry is deleted if it is stale.
     * Otherwise, an entry more than 30 days old empties the store and resets the saved id.
     */
    public final void cleanupLogs(long maxLogId) {
        LogEntry[] cleanupBatch = store.loadBefore(maxLogId);
        if (cleanupBatch != null && cleanupBatch.length > 0) {
            for (LogEntry record : cleanupBatch) {
                // For example, an entry with no failures and a clientTimestamp 25 hours ago is
                // deleted, while the same entry after one failure is kept unless it is over 30
                // days old.
                if (isStale(store.getFailedCount(record.id), record)) {
                    store.delete(record.id);
                } else {
                    // older than 30 days: clear the store and reset the stored id
                    if ((System.currentTimeMillis() - record.clientTimestamp) > 2592000000L) {
                        store.clear();
                        this.lastMaxSuccessLogId = 0L;
                        PrefsStore.Editor editor = this.prefs.edit();
                        editor.putLong("lastMaxSuccessLogId", this.lastMaxSuccessLogId);
                        editor.apply();
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the entry never failed and its clientTimestamp is more than 86 400
     * 000 ms (one day) old, so an entry that has failed is never stale whatever its age.
     */
    public final boolean isStale(int failedCount, LogEntry record) {
        boolean neverFailed = failedCount == 0;
        boolean olderThanDay = (System.currentTimeMillis() - record.clientTimestamp) > 86400000L;
        if (neverFailed && olderThanDay) return true;
        return false;
    }
}
