package com.kwai.camerasdk.render;

/** Stand-in for the vendor camera engine's render-thread listener: hears preview size changes. */
public interface RenderThreadListener {
  void onPreviewSizeChange(int srcWidth, int srcHeight, int surfaceWidth, int surfaceHeight);
}
