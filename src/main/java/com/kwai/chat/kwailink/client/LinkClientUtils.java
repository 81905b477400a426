package com.kwai.chat.kwailink.client;

public final class LinkClientUtils {
    private LinkClientUtils() {
    }

    /** A packet's error code of 0 means the server took the request. */
    public static boolean isSuccessCode(int errorCode) {
        return errorCode == 0;
    }
}
