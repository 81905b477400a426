/*
 * Checks that an API call made with an expired service token succeeds once the token is refreshed
 * and the request is sent again with the new token. The server preference and the tokens on Me are
 * set before the call and cleared after the test, so other tests start signed out.
 */
package app.net.handler;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import app.config.test.TestConfig;
import app.core.bridge.context.AppContext;
import app.feed.report.TestLogSettings;
import app.net.api.ApiClient;
import app.network.ResponseMapper;

import com.dalrario.kwik.model.Me;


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
  @After
  public void stopServer() {
    StubServer.stop();
    TestConfig.prefs.edit().remove("api_server").commit();
    Me.getInstance().setServiceToken(null).setRefreshToken(null).commitEdits();
  }

  @Test
  public void anExpiredTokenIsRefreshedAndTheRequestReplayedWithTheNewOne() {
    TestLogSettings.init(RuntimeEnvironment.getApplication());
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    Me.getInstance().setServiceToken("st-old-1001").setRefreshToken("rt-1001").commitEdits();

    // the like is only taken from a logged-in user, so it succeeds only if the replay carries the new token
    assertNotNull(ApiClient.getApiService().likePhoto("1001", "5001", "false", null, null, null, null)
        .map(new ResponseMapper<>()).blockingFirst());

    // Both tokens must have changed, which shows the refresh response was stored on Me.
    String token = Me.getInstance().getServiceToken();
    assertNotEquals("st-old-1001", token);
    assertNotEquals("rt-1001", Me.getInstance().getRefreshToken());
  }
}
