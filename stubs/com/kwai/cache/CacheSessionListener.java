// Stand-in for the vendor cache's session listener and its stop-reason helpers.
package com.kwai.cache;

public interface CacheSessionListener {

    final class Util {
        private Util() {
        }

        public static String stopReasonToString(int stopReason) {
            switch (stopReason) {
                case AcCallBackInfo.STOP_REASON_FINISHED:
                    return "finished";
                case AcCallBackInfo.STOP_REASON_CANCELLED:
                    return "cancelled";
                case AcCallBackInfo.STOP_REASON_FAILED:
                    return "failed";
                default:
                    return "unknown(" + stopReason + ")";
            }
        }

        public static boolean needRetryOnThisStopReasonCode(int stopReason) {
            return stopReason == AcCallBackInfo.STOP_REASON_FAILED;
        }
    }
}
