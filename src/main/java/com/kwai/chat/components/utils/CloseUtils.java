package com.kwai.chat.components.utils;

import java.io.Closeable;

public final class CloseUtils {
    private CloseUtils() {
    }

    /** Closes a non-null closeable, ignoring what closing throws. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
