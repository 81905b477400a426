// Stand-in for the vendor cache's callback info: numbers of one cache download session.
package com.kwai.cache;

public class AcCallBackInfo {
    public static final int STOP_REASON_FINISHED = 1;
    public static final int STOP_REASON_CANCELLED = 2;
    public static final int STOP_REASON_FAILED = 3;

    public long progressPosition;
    public long totalBytes;
    public long downloadBytes;
    public long transferConsumeMs;
    public int stopReason;
    public String currentUri;
    public String cdnStatJson;
}
