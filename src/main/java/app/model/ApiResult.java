/*
 * Result of an SDK call, held in final fields: a code, a message, optional payload bytes and an
 * optional detail. The constructor that takes an SDK error copies that error's code and msg and
 * leaves detail null, so getDetail can return null. The four-argument constructor stores every
 * value as given. ResultDetail groups a start and end seq, a timestamp, a retry count, a page size
 * and an offset.
 */
package app.model;

import com.kwai.imsdk.internal.client.MessageSDKErrorCode$ERROR;

public class ApiResult {
    public final ResultDetail detail;
    public final byte[] data;
    public final String message;
    public final int code;

    public ApiResult(MessageSDKErrorCode$ERROR error, byte[] data) {
        this.code = error.code;
        this.message = error.msg;
        this.data = data;
        this.detail = null;
    }

    public byte[] getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public ResultDetail getDetail() {
        return detail;
    }

    public static class ResultDetail {
        public final long startSeq;
        public final long endSeq;
        public final long timestamp;
        public final int offset;
        public final int pageSize;
        public final int retryCount;

        /**
         * The parameter order differs from the field order: retryCount comes before pageSize and
         * offset, so swapping these int arguments still compiles.
         */
        public ResultDetail(long startSeq, long endSeq, long timestamp, int retryCount, int pageSize, int offset) {
            this.startSeq = startSeq;
            this.endSeq = endSeq;
            this.timestamp = timestamp;
            this.retryCount = retryCount;
            this.pageSize = pageSize;
            this.offset = offset;
        }

    }

    public ApiResult(int code, String message, byte[] data, ResultDetail detail) {
        this.detail = detail;
        this.data = data;
        this.message = message;
        this.code = code;
    }
}
