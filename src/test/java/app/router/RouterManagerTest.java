/*
 * Tests RouterManager's host choice for the API type in four stages. First it answers with the
 * bundled host. Once a RouterConfig is applied, it uses the server's host list, and after a
 * request fails through RouterInterceptor, it moves to the next host. Finally, a fresh
 * RouterManager keeps the remembered choice. NoEndpoint gives the router no fixed endpoint to use.
 * The dead host is a port just released by a ServerSocket, and the live host is StubServer.
 */
package app.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import app.net.ssl.SslRouteResolver;
import app.router.config.IdcHostList;
import app.router.config.RouterConfig;

import com.dalrario.retrofit.model.RetrofitException;
import com.dalrario.router.RouterType;
import com.dalrario.router.interceptor.RouterInterceptor;

import java.net.ServerSocket;
import java.util.Arrays;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class RouterManagerTest {
  /** No test server set: hosts come from the router, reached over plain http. */
  static final class NoEndpoint implements SslRouteResolver {
    @Override public boolean isSslEnabled(RouterType routerType) { return true; }
    @Override public SSLSocketFactory getSocketFactory(RouterType routerType, String url) { return null; }
    @Override public String getEndpoint(RouterType routerType) { return ""; }
  }

  @After
  public void stopServer() {
    StubServer.stop();
  }

  @Test
  public void bundledHostsUntilTheServerConfigAndNextHostAfterAFailure() throws Exception {
    RouterManager router = new RouterManager(RuntimeEnvironment.getApplication(),
        new NoEndpoint(), null, null);
    // Before any config is applied, the API type answers with its bundled host, localhost.
    assertEquals("localhost", router.getHost(RouterType.API));

    String deadHost;
    // Port 0 lets the operating system pick a free port. The socket is closed at the end of the
    // try, so nothing is listening there and connections to it are refused.
    try (ServerSocket socket = new ServerSocket(0)) {
      deadHost = "localhost:" + socket.getLocalPort();
    }
    String liveHost = StubServer.start().substring("http://".length());
    RouterConfig config = new RouterConfig();
    config.mHosts = new IdcHostList();
    config.mHosts.mApiHosts = Arrays.asList(deadHost, liveHost);
    config.mServerIdcOnly = true;
    router.applyConfig(config);
    // The first host in the applied list becomes current, so the dead one is tried first.
    // Meanwhile the UPLOAD type is left unchanged.
    assertEquals(deadHost, router.getHost(RouterType.API));
    assertEquals("the upload type keeps its bundled host", "localhost", router.getHost(RouterType.UPLOAD));

    OkHttpClient client = new OkHttpClient.Builder()
        .addInterceptor(new RouterInterceptor(() -> router)).build();
    // The URL is built from buildMockUrl(API). The calls below show that the interceptor sends it
    // to whichever API host the router currently holds.
    Request hot = new Request.Builder()
        .url(RouterManager.buildMockUrl(RouterType.API) + "/rest/go/feed/hot")
        .post(new FormBody.Builder().add("pcursor", "").build()).build();
    // The first call hits the dead port. The failure surfaces as a RetrofitException and must move
    // the router on to the next host.
    try {
      client.newCall(hot).execute();
      fail();
    } catch (RetrofitException expected) {
    }
    assertEquals(liveHost, router.getHost(RouterType.API));
    // The same request, sent again, reaches StubServer and returns the seeded hot feed.
    try (Response response = client.newCall(hot).execute()) {
      assertTrue(response.body().string().contains("\"photo_id\":\"5001\""));
    }

    RouterManager restarted = new RouterManager(RuntimeEnvironment.getApplication(),
        new NoEndpoint(), null, null);
    // Resets the API type's hosts to localhost alone, so the restarted router cannot take the live
    // host from the list applied above. It has to come from what was persisted.
    RouterType.API.getImpl().setHosts(Arrays.asList("localhost"), Arrays.asList());
    restarted.ensureInitialized();
    assertEquals("the choice is kept across starts", liveHost, restarted.getHost(RouterType.API));
  }
}
