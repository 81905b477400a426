/*
 * Storage contract for queued log entries, all addressed by id: save, load in batches or before a
 * bound, delete, clear, and track each entry's failure count and first failure time.
 */
package app.log.storage;

import app.proto.client.log.packet.nano.LogEntry;

public interface LogStorage {

    void save(LogEntry logEntry);

    void delete(long logId);

    void deleteBatch(LogEntry[] array);

    LogEntry[] loadBatch(int maxCount);

    LogEntry[] loadBefore(long timestamp);

    void clear();

    int getFailedCount(long logId);

    void markFailed(long logId);

    long getFirstFailTime(long logId);
}
