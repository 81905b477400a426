/*
 * Receives serialized session stats, error reports with a category and code, JSON stats and debug
 * text.
 */
package com.kwai.camerasdk.stats;

import androidx.annotation.Keep;

@Keep
public interface InternalStatsListener {
    void onSessionStats(byte[] dynamicStats);

    void onReportError(int belongs, int code, String message);

    void onReportJsonStats(String jsonStats);

    void onDebugInfo(String info);
}
