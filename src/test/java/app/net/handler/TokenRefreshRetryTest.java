package app.net.handler;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import app.config.test.TestConfig;
import app.core.bridge.context.AppContext;
import app.feed.report.DatabaseHelper;
import app.feed.report.LogFilter;
import app.feed.report.LogManager;
import app.log.model.LogEntry;
import app.net.api.ApiClient;
import app.network.ResponseMapper;

import com.dalrario.kwik.model.Me;

import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class TokenRefreshRetryTest {
  /** The log manager the app sets up at start; failed calls are logged through it. */
  static final class LogSettings extends DatabaseHelper {
    @Override public int getPlatform() { return 1; }
    @Override public String getAppPackage() { return "com.dalrario.kwik"; }
    @Override public String getDeviceId() { return "device-1"; }
    @Override public String getDatabaseName() { return "token_refresh_test_db"; }
    @Override public String getChannel() { return "test"; }
    @Override public Long getUserId() { return 1001L; }
    @Override public String getAppVersionName() { return "1.0"; }
    @Override public int getMaxEntryCount() { return 20; }
    @Override public int getMaxBatchSize() { return 20; }
    @Override public long getSendInterval() { return 100; }
    @Override public int getCacheSizeMb() { return 50; }
    @Override public long getRetentionMillis() { return 7200000; }
    @Override public Long getLastUserId() { return 1001L; }
    @Override public LogEntry getLocation() { return new LogEntry(); }
    @Override public boolean isLogAllowed() { return true; }
    @Override public LogFilter createLogFilter() { return (batch, headers) -> false; }
    @Override public Map<String, String> getExtraParams() { return Collections.emptyMap(); }
    @Override public int getAppVersionCode() { return 1; }
  }

  @After
  public void stopServer() {
    StubServer.stop();
    TestConfig.prefs.edit().remove("api_server").commit();
    Me.getInstance().setServiceToken(null).setRefreshToken(null).commitEdits();
  }

  @Test
  public void anExpiredTokenIsRefreshedAndTheRequestReplayedWithTheNewOne() {
    LogManager.getInstance().init(RuntimeEnvironment.getApplication(), new LogSettings());
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    Me.getInstance().setServiceToken("st-old-1001").setRefreshToken("rt-1001").commitEdits();

    // the like is only taken from a logged-in user, so it succeeds only if the replay carries the new token
    assertNotNull(ApiClient.getApiService().likePhoto("1001", "5001", "false", null, null, null, null)
        .map(new ResponseMapper<>()).blockingFirst());

    String token = Me.getInstance().getServiceToken();
    assertNotEquals("st-old-1001", token);
    assertNotEquals("rt-1001", Me.getInstance().getRefreshToken());
  }
}
