/*
 * Supplies the camera manager's host settings. The host is always enabled and uses software
 * encoding. It returns null for the file, temp, output and log paths, and takes the context and
 * storage directory from app-wide helpers. The camera API version comes from the stored device
 * config, fetched on first use.
 */
package f.j.d.da.b;

import android.content.Context;

import com.kwai.camerasdk.models.CameraApiVersion;

import app.bridge.AppConfigStore;
import app.feed.response.AppConfig;
import app.bridge.StorageDirs;
import app.core.bridge.context.AppContext;
import app.camera.core.CameraManager2;

import java.io.File;

public final class RecordSdkConfig implements CameraManager2.CameraHost {
  /**
   * Loaded lazily by getApiVersion and kept afterwards; being public, it can also be set before
   * the first call.
   */
  public AppConfig.DeviceConfig config;

  @Override
  public boolean isEnabled() {
    return true;
  }

  @Override
  public String getFilePath() {
    return null;
  }

  @Override
  public String getTempPath() {
    return null;
  }

  @Override
  public String getOutputPath() {
    return null;
  }

  @Override
  public String getLogPath() {
    return null;
  }

  @Override
  public boolean isHardwareEncoding() {
    return false;
  }

  @Override
  public Context getContext() {
    return AppContext.getAppContext();
  }

  @Override
  public File getStorageDir() {
    return StorageDirs.getFilesDir();
  }

  @Override
  public CameraApiVersion getApiVersion() {
    if (config == null) {
      this.config = AppConfigStore.getDeviceConfig();
    }
    // Values 1 and 2 choose Camera1 and Camera2; any other value, such as 0, maps to
    // kAndroidCameraAuto.
    switch (config.mCameraApiVer) {
      case 1:
        return CameraApiVersion.kAndroidCamera1;
      case 2:
        return CameraApiVersion.kAndroidCamera2;
      default:
        return CameraApiVersion.kAndroidCameraAuto;
    }
  }
}
