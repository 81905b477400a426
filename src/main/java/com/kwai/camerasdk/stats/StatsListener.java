/*
 * Public callback for parsed capture segment metadata, JSON stats strings and debug text.
 */
package com.kwai.camerasdk.stats;

import androidx.annotation.Keep;

import camera.proto.CaptureMetadata;

@Keep
public interface  StatsListener {

    void onSessionSegmentStats(CaptureMetadata captureMetadata);

    void onReportJsonStats(String jsonStats);

    void onDebugInfo(String info);
}
