package com.kwai.camerasdk.render;

/** Stand-in for the vendor camera engine's video-view listener: hears preview size changes. */
public interface VideoViewListener {
  void onPreviewSizeChange(int srcWidth, int srcHeight, int surfaceWidth, int surfaceHeight);
}
