/*
 * Rejects a null argument by throwing IllegalArgumentException in debug mode; otherwise it logs
 * the message and returns false, and any non-null argument returns true.
 */
package app.upload;

import android.util.Log;

import libs.vendor.analytics.hub.AnalyticsHub;

public class ParamChecker {

  public static <ARG> boolean checkNotNull(ARG arg, String errMsg) {
    if (arg == null) {
      if (AnalyticsHub.getInstance().isDebugMode()) {
        throw new IllegalArgumentException(errMsg+" : arg can not be null.");
      } else {
        Log.e("input param", errMsg +" : arg out or range.");
        return false;
      }
    }
    return true;
  }
}
