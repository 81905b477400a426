/*
 * Settings a host supplies for the camera: context, encoding mode, file and log paths, API version
 * and an enabled flag.
 */
package app.camera.core;

import android.content.Context;

import com.kwai.camerasdk.models.CameraApiVersion;

public interface CameraConfig {
  Context getContext();

  boolean isHardwareEncoding();

  String getOutputPath();

  String getFilePath();

  CameraApiVersion getApiVersion();

  String getTempPath();

  boolean isEnabled();

  String getLogPath();
}
