/*
 * Reads test and debug settings from a preferences store named test_config and can set the process
 * http_proxy environment variable. The store is opened once, when the class is first loaded,
 * through the app context. Each getter reads its key on every call, so later edits to the store
 * are seen at once. The proxy methods change only the native environment variable, never the
 * preferences.
 */
package app.config.test;

import android.content.SharedPreferences;
import android.os.Build;
import android.system.Os;
import android.text.TextUtils;

import app.core.bridge.context.AppContext;
import app.util.prefs.PreferencesFactory;

public final class TestConfig {

  /**
   * Public, static and not final, so any caller can swap the store that every getter reads.
   */
  public static SharedPreferences prefs = PreferencesFactory.get(AppContext.get()).getPreferences("test_config");

  public static String getApiServer() {
    // Server getters fall back to an empty string, but deviceId and channel fall back to null.
    return prefs.getString("api_server", "");
  }

  public static String getDeviceId() {
    return prefs.getString("deviceId", null);
  }

  public static String getChannel() {
    return prefs.getString("channel", null);
  }

  public static String getUploadServer() {
    return prefs.getString("upload_server", "");
  }

  public static String getWebServer() {
    return prefs.getString("web_server", "");
  }

  public static String getPushServer() {
    return prefs.getString("push_server", "");
  }

  public static String getTimeServer() {
    return prefs.getString("time_server", "");
  }

  public static String getGiphyServer() {
    return prefs.getString("giphy_server", "");
  }

  public static boolean isCameraDebugInfo() {
    return prefs.getBoolean("camera_debug_info", false);
  }

  public static boolean isLogTest() {
    return prefs.getBoolean("log_test", false);
  }

  public static boolean isMoveMesh() {
    return prefs.getBoolean("move_mesh", false);
  }

  public static boolean isOomDump() {
    return prefs.getBoolean("oom_dump", false);
  }

  public static boolean isExpTag() {
    return prefs.getBoolean("exp_tag", false);
  }

  public static boolean isVideoNegative() {
    return prefs.getBoolean("video_negative", false);
  }

  public static boolean isVideoDebugInfo() {
    return prefs.getBoolean("video_debug_info", false);
  }

  public static boolean isForceVideoSystemProxy() {
    return prefs.getBoolean("force_video_use_system_proxy", false);
  }

  public static boolean isForceAzerothTestApi() {
    return prefs.getBoolean("force_azeroth_test_api", false);
  }

  public static boolean isForceHttpsUseHttp() {
    return prefs.getBoolean("force_https_use_http", false);
  }

  public static boolean isForceMvTestApi() {
    return prefs.getBoolean("force_mv_test_api", false);
  }

  public static boolean isForceSoftEncode() {
    return prefs.getBoolean("force_soft_encode", false);
  }

  public static boolean hasChannel() {
    // True only when a channel is stored and is not empty; a missing key gives null, which also
    // yields false.
    return !TextUtils.isEmpty(getChannel());
  }

  /**
   * If enabled but either JVM property is unset, nothing is written and any earlier http_proxy
   * value stays.
   */
  public static void setSystemProxyEnabled(boolean enabled) {
    if (enabled) {
      String host = System.getProperty("http.proxyHost");
      String port = System.getProperty("http.proxyPort");
      if (host != null && port != null) {
        // For example, host proxy and port 8080 give proxy:8080.
        setHttpProxy(host + ":" + port);
      }
    } else {
      // Disabling writes an empty value rather than removing the variable.
      setHttpProxy("");
    }
  }

  public static void setHttpProxy(String proxy) {
    // Os.setenv exists only from API 21, so older devices skip the write silently.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      try {
        // 写入进程环境变量 http_proxy
        Os.setenv("http_proxy", proxy, true);
      } catch (Exception e) {
        // Failures are printed and swallowed, so callers cannot tell that the proxy was not set.
        e.printStackTrace();
      }
    }
  }

}
