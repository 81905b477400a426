package camerakit.log;

import android.util.Log;

/** Stand-in for the vendor camera kit's logger: lines go to the Android log. */
public final class CameraLogger {
  private CameraLogger() {}

  public static void debug(String tag, String msg) {
    Log.d(tag, msg);
  }

  public static void info(String tag, String msg) {
    Log.i(tag, msg);
  }

  public static void error(String tag, String msg, Throwable tr) {
    Log.e(tag, msg, tr);
  }
}
