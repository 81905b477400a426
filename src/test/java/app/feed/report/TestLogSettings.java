/*
 * Supplies fixed log settings, with user id 0 and its own database name, which screen tests hand
 * to LogManager through init so that code which logs can run. Its log filter records nothing and
 * returns false for every batch.
 */
package app.feed.report;

import android.content.Context;

import app.log.model.LogEntry;

import java.util.Collections;
import java.util.Map;

/** The log manager the app sets up at start, for tests of screens that log. */
public final class TestLogSettings extends DatabaseHelper {
  /**
   * Call before the code under test runs, as the recommend-users tests do at the start of each
   * test.
   */
  public static void init(Context context) {
    LogManager.getInstance().init(context, new TestLogSettings());
  }

  @Override public int getPlatform() { return 1; }
  @Override public String getAppPackage() { return "com.dalrario.kwik"; }
  @Override public String getDeviceId() { return "device-1"; }
  /**
   * Differs from LogManagerTest's log_manager_test_db, so the two tests' stores are kept apart.
   */
  @Override public String getDatabaseName() { return "screen_test_db"; }
  @Override public String getChannel() { return "test"; }
  @Override public Long getUserId() { return 0L; }
  @Override public String getAppVersionName() { return "1.0"; }
  @Override public int getAppVersionCode() { return 1; }
  @Override public int getMaxEntryCount() { return 20; }
  @Override public int getMaxBatchSize() { return 20; }
  @Override public long getSendInterval() { return 100; }
  @Override public int getCacheSizeMb() { return 50; }
  @Override public long getRetentionMillis() { return 7200000; }
  @Override public Long getLastUserId() { return 0L; }
  @Override public LogEntry getLocation() { return new LogEntry(); }
  @Override public boolean isLogAllowed() { return true; }
  /**
   * Batches are dropped here, unlike LogManagerTest's filter, which records them.
   */
  @Override public LogFilter createLogFilter() { return (batch, headers) -> false; }
  @Override public Map<String, String> getExtraParams() { return Collections.emptyMap(); }
}
