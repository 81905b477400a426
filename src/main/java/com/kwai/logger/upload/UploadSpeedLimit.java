package com.kwai.logger.upload;

import android.os.SystemClock;

/** Slows a log upload to a rate: throttle() is called after each 2048-byte chunk written. */
public class UploadSpeedLimit {
    private static final int CHUNK_BYTES = 2048;
    public final int bytesPerSecond;

    public UploadSpeedLimit(int bytesPerSecond) {
        this.bytesPerSecond = bytesPerSecond;
    }

    public void throttle() {
        if (bytesPerSecond > 0) {
            SystemClock.sleep(CHUNK_BYTES * 1000L / bytesPerSecond);
        }
    }
}
