/*
 * Gives each upload failure reported to the callbacks a fixed negative code from -1001 to -1005
 * and a short message. Callers read both through the enum's getters, and the class itself can
 * never be instantiated.
 */
package com.kwai.logger.utils;

/** Codes and messages of the log upload's failures, reported to its callbacks. */
public final class KwaiLogConstant {
    private KwaiLogConstant() {
    }

    public enum Error {
        /**
         * Codes run one apart in declaration order, so a new failure placed last would naturally
         * take -1006.
         */
        TOKEN_INVALID(-1001, "upload token invalid or upload failed after retries"),
        REQUEST_UPLOAD(-1002, "request upload failed"),
        FREQUENCE_EXCEED(-1003, "an upload is already running"),
        ZIP_FOLDER(-1004, "zip log folder failed"),
        NO_NETWORK(-1005, "no network, or the log is too large for a mobile network");

        private final int errCode;
        private final String errMsg;

        Error(int errCode, String errMsg) {
            this.errCode = errCode;
            this.errMsg = errMsg;
        }

        public int getErrCode() {
            return errCode;
        }

        public String getErrMsg() {
            return errMsg;
        }
    }
}
