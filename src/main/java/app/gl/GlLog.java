/*
 * Logs under the single "GL" tag; String.valueOf turns a null message into "null".
 */
package app.gl;

import android.util.Log;

public final class GlLog {
  public static final String TAG = "GL";

  public static void info(String message) {
    Log.i(TAG, String.valueOf(message));
  }

  public static void error(String message) {
    Log.e(TAG, String.valueOf(message));
  }
}
