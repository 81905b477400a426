package com.huawei.camera.camerakit;

import android.content.Context;
import android.os.Handler;

/**
 * Stand-in for Huawei Camera Kit's entry point. The kit is a Huawei system service that is absent
 * here, so getInstance gives null (callers then fall back to the platform camera APIs); an
 * instance made by hand knows no cameras and creates no modes.
 */
public class CameraKit {
  public static CameraKit getInstance(Context context) {
    return null;
  }

  public String[] getCameraIdList() {
    return new String[0];
  }

  public int[] getSupportedModes(String cameraId) {
    return new int[0];
  }

  public CameraInfo getCameraInfo(String cameraId) {
    return null;
  }

  public ModeCharacteristics getModeCharacteristics(String cameraId, int modeType) {
    return null;
  }

  public void registerCameraDeviceCallback(CameraDeviceCallback callback, Handler handler) {
  }

  public void unregisterCameraDeviceCallback(CameraDeviceCallback callback) {
  }

  public void createMode(String cameraId, int modeType, ModeStateCallback callback, Handler handler) {
  }
}
