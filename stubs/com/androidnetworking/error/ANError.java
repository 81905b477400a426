// Stand-in for Fast-Android-Networking (com.amitshekhar.android:android-networking, not on Maven Central):
// the request error.
package com.androidnetworking.error;

public class ANError extends Exception {
    private final String errorDetail;

    public ANError(String errorDetail) {
        super(errorDetail);
        this.errorDetail = errorDetail;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
