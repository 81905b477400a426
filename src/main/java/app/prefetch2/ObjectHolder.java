package app.prefetch2;

import com.kwai.cache.AcCallBackInfo;

final class ObjectHolder {
    /** The cache's stop reason as the task end code: 0 finished, 5 stopped early, -1 failed. */
    static int toStopReasonCode(int stopReason) {
        if (stopReason == AcCallBackInfo.STOP_REASON_FINISHED) {
            return 0;
        }
        return stopReason == AcCallBackInfo.STOP_REASON_CANCELLED ? 5 : -1;
    }
}
