package app.upload.media;

import android.text.TextUtils;

import app.bridge.DeviceConfig;

import java.io.File;

/**
 * Builds the key of an upload task from the source file's last-modified timestamp, the last
 * two characters of the device id and the file name.
 */
public final class UploadUtils {

  /** Composite key of an upload task. */
  public static String buildUploadKey(UploadTask task) {
    StringBuilder idSuffix = new StringBuilder();
    // Needs an id of at least two characters. A one-character id throws
    // StringIndexOutOfBoundsException at charAt(-1).
    if (!TextUtils.isEmpty(DeviceConfig.getDeviceId())) {
      idSuffix.append(DeviceConfig.getDeviceId().charAt(DeviceConfig.getDeviceId().length() - 2));
      idSuffix.append(DeviceConfig.getDeviceId().charAt(DeviceConfig.getDeviceId().length() - 1));
    }
    // The key uses options.mFilePath, not the task's sourcePath.
    File sourceFile = new File(task.options.mFilePath);
    // A file a.mp4 with lastModified 12345 and an id ending "3f" gives "12345_3f_a.mp4". An empty
    // id gives "12345__a.mp4", and a missing file gives a timestamp of 0.
    return sourceFile.lastModified() + "_" + idSuffix + "_" + sourceFile.getName();
  }
}
