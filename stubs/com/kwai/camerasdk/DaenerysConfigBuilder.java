package com.kwai.camerasdk;

import camera.proto.CameraOptions;
import camera.proto.CameraSettings;

/**
 * Stand-in for the vendor camera engine's default config builders: a 720x1280 preview at 30 fps
 * from the automatically chosen camera API.
 */
public final class DaenerysConfigBuilder {
  private DaenerysConfigBuilder() {}

  public static CameraSettings.Builder defaultBuilder() {
    return CameraSettings.newBuilder().setPreviewWidth(720).setPreviewHeight(1280).setVideoFrameRate(30);
  }

  public static CameraOptions.CaptureSettingsBuilder defaultCaptureConfigBuilder() {
    return new CameraOptions.CaptureSettingsBuilder().setPreviewWidth(720).setPreviewHeight(1280)
        .setMaxPreviewSize(1280);
  }
}
