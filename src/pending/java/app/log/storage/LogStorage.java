package app.log.storage;

import app.log.proto.BaseResponse;

/**
 * Keeps log entries until deleted, tracking a failure count and first failure time per entry.
 */
public interface LogStorage {

    void save(BaseResponse logEntry);

    void delete(long logId);

    void deleteBatch(BaseResponse[] array);

    BaseResponse[] loadBatch(int maxCount);

    BaseResponse[] loadBefore(long timestamp);

    void clear();

    int getFailedCount(long logId);

    void markFailed(long logId);

    long getFirstFailTime(long logId);
}
