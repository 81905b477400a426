package com.dalrario.kwik.log.realtime;

import android.os.SystemClock;

/**
 * Filled by a cover's image request as it runs; the cover presenter builds the params once the
 * cover is set.
 */
public class RealShowCoverParamsBuilder {
    public String url;
    public long startTime;
    public long endTime;
    public String source;
    public boolean success;

    public void onStart(String url) {
        this.url = url;
        this.startTime = SystemClock.elapsedRealtime();
    }

    public void onFinish(boolean success) {
        this.success = success;
        this.endTime = SystemClock.elapsedRealtime();
    }

    public RealShowLogCoverParams buildCoverParams() {
        RealShowLogCoverParams params = new RealShowLogCoverParams();
        params.url = url;
        params.source = source;
        params.success = success;
        params.costMillis = endTime > startTime ? endTime - startTime : 0;
        return params;
    }
}
