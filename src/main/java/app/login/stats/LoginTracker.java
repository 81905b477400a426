/*
 * Records timed statistics for a login attempt through static fields shared by all callers.
 * startSession stamps a random session id and a source, and trackStart logs the start and saves
 * the start time. trackSuccess, trackResult and trackFailure then report milliseconds elapsed
 * since that start, with buildEvent shaping each per-platform event. logSessionReport sends page
 * state for an AccountHost under the same session id. Events logged before startSession carry a
 * null id, and events logged before trackStart measure from a start time of zero.
 */
package app.login.stats;

import android.os.SystemClock;
import android.util.Log;

import com.dalrario.kwik.R;

import app.log.event.LogBuilders;
import app.log.event.StatLogBuilder;
import app.login.password.host.AccountHost;
import app.login.provider.PlatformBase;

import java.util.UUID;

public final class LoginTracker {

  /**
   * 开始
   */
  private static final int EVENT_START = 1;

  /**
   * 成功
   */
  private static final int EVENT_SUCCESS = 2;

  /**
   * Values 1 to 4 go into the builder's source field and tell the four event kinds apart.
   */
  private static final int EVENT_RESULT = 3;

  private static final int EVENT_FAILURE = 4;

  /**
   * Null until startSession runs; it is sent as the message of every event.
   */
  public static String sessionId;

  public static int sessionSource;

  /**
   * Taken from elapsedRealtime, so the measured durations do not shift when the wall clock
   * changes.
   */
  public static long startTime;

  public static void trackStart(PlatformBase platform) {
    StatLogBuilder builder = buildEvent(platform, 0);
    builder.setSource(EVENT_START);
    builder.send();
    startTime = SystemClock.elapsedRealtime();
  }

  public static void trackSuccess(PlatformBase platform, int level) {
    StatLogBuilder builder = buildEvent(platform, level);
    builder.setSource(EVENT_SUCCESS);
    // The cast to int overflows only after Integer.MAX_VALUE milliseconds, about 24.8 days.
    builder.setScene((int) (SystemClock.elapsedRealtime() - startTime));
    builder.send();
  }

  public static void startSession(int source) {
    sessionId = UUID.randomUUID().toString();
    sessionSource = source;
  }

  public static void trackResult(PlatformBase platform, String result, int level) {
    // The url ends in ":" for an available platform and in ":web" otherwise; for example, result
    // "ok" gives "ok:" or "ok:web".
    String url = result + ":" + (platform.isAvailable() ? "" : "web");
    StatLogBuilder builder = buildEvent(platform, level);
    builder.setSource(EVENT_RESULT);
    builder.setScene((int) (SystemClock.elapsedRealtime() - startTime));
    builder.setUrl(url);
    builder.send();
  }

  /**
   * Maps the four known platform ids to fixed report codes and any other id to 0; the phone id
   * maps to 2, the value buildEvent checks.
   */
  public static int platformCode(int platformId) {
    if (platformId == R.id.platform_id_google) {
      return 21;
    } else if (platformId == R.id.platform_id_facebook) {
      return 8;
    } else if (platformId == R.id.platform_id_phone) {
      return 2;
    } else if (platformId == R.id.platform_id_instagram) {
      return 16;
    }
    return 0;
  }

  public static void trackFailure(PlatformBase platform, Throwable throwable, int level) {
    // The whole stack trace goes into the url field, so this payload can be long.
    String url = Log.getStackTraceString(throwable) + ":" + (platform.isAvailable() ? "" : "web");
    StatLogBuilder builder = buildEvent(platform, level);
    builder.setSource(EVENT_FAILURE);
    builder.setScene((int) (SystemClock.elapsedRealtime() - startTime));
    builder.setUrl(url);
    builder.send();
  }

  public static void logSessionReport(AccountHost host, int event, boolean enable, int level, String url) {
    StatLogBuilder builder = LogBuilders.newStatBuilder();
    builder.setMessage(sessionId);
    builder.setType(sessionSource);
    builder.setStatus(host.getPageStatus());
    // toAuthType folds the account type into a coarse auth type before it is logged.
    builder.setLevel(toAuthType(host.getAccountType()));
    builder.setPosition(event);
    builder.setEnabled(enable);
    builder.setScene(level);
    builder.setUrl(url);
    builder.send();
  }

  public static StatLogBuilder buildEvent(PlatformBase platform, int level) {
    int code = platformCode(platform.getPlatformId());
    String url = platform.isAvailable() ? "" : "web";
    StatLogBuilder reportBuilder = LogBuilders.newStatBuilder();
    reportBuilder.setMessage(sessionId);
    reportBuilder.setType(sessionSource);
    reportBuilder.setStatus(code);
    // 只有手机号登录使用传入的 level
    reportBuilder.setLevel(code != 2 ? 1 : level);
    reportBuilder.setUrl(url);
    return reportBuilder;
  }

  /**
   * Types 1 and 4 map to 1, types 2 and 8 map to 2, and every other value, including a combined
   * value such as 3, maps to 0.
   */
  public static int toAuthType(int accountType) {
    switch (accountType) {
      case 1:
        return 1;
      case 2:
        return 2;
      case 4:
        return 1;
      case 8:
        return 2;
      default:
        return 0;
    }
  }
}
