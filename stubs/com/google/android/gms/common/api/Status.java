// Stand-in for Play services' call status.
package com.google.android.gms.common.api;

public final class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Only 0 succeeds here, while the SDK counts any code at or below 0 as success.
     */
    public boolean isSuccess() {
        return statusCode == CommonStatusCodes.SUCCESS;
    }
}
