package com.dalrario.kwik.login;

import android.app.Application;

import app.config.test.TestConfig;
import app.feed.report.DatabaseHelper;
import app.feed.report.LogFilter;
import app.feed.report.LogManager;
import app.log.model.LogEntry;

import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.model.Me;

import java.util.Collections;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** What the app sets up before a login screen opens: theme, event log, and the API server setting. */
public final class LoginTestApp {
  static final class LogSettings extends DatabaseHelper {
    @Override public int getPlatform() { return 1; }
    @Override public String getAppPackage() { return "com.dalrario.kwik"; }
    @Override public String getDeviceId() { return "device-1"; }
    @Override public String getDatabaseName() { return "login_test_db"; }
    @Override public String getChannel() { return "test"; }
    @Override public Long getUserId() { return 0L; }
    @Override public String getAppVersionName() { return "1.0"; }
    @Override public int getMaxEntryCount() { return 20; }
    @Override public int getMaxBatchSize() { return 20; }
    @Override public long getSendInterval() { return 60000; }
    @Override public int getCacheSizeMb() { return 50; }
    @Override public long getRetentionMillis() { return 7200000; }
    @Override public Long getLastUserId() { return 0L; }
    @Override public LogEntry getLocation() { return new LogEntry(); }
    @Override public boolean isLogAllowed() { return false; }
    @Override public LogFilter createLogFilter() { return (batch, headers) -> false; }
    @Override public Map<String, String> getExtraParams() { return Collections.emptyMap(); }
    @Override public int getAppVersionCode() { return 1; }
  }

  public static void start() {
    Application app = RuntimeEnvironment.getApplication();
    new DesignInitModule().onApplicationAttachBaseContext(app);
    LogManager.getInstance().init(app, new LogSettings());
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
  }

  public static void stop() {
    StubServer.stop();
    TestConfig.prefs.edit().remove("api_server").commit();
    Me.getInstance().logout();
    Me.getInstance().commitEdits();
  }
}
