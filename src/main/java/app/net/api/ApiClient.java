/*
 * Static access to the app's Retrofit-style services, its host router and its DNS resolver. The
 * two services are built through holder classes, so each is created on its first use. The router
 * and resolver are created on first use under the class lock. The router gets a
 * TestServerResolver, through which a server set in the test config takes precedence over the
 * hosts it would pick.
 */
package app.net.api;

import android.text.TextUtils;

import app.api.user.AccountApi;
import app.api.user.MainApi;
import app.config.test.TestConfig;
import app.dns.DnsResolver;
import app.feed.report.LogManager;
import app.net.ssl.SslRouteResolver;
import app.network2.SchedulerPools;
import app.network2.ServiceFactory;
import app.router.RouterManager;
import app.core.bridge.context.AppContext;

import com.dalrario.router.RouterType;

import javax.net.ssl.SSLSocketFactory;

/**
 * The app's main services, its host router and its resolver, each made on first use. A server set
 * in the test config wins over the hosts the router picks.
 */
public final class ApiClient {
  /**
   * Both are created under the class lock in their getters and reused afterwards.
   */
  private static RouterManager sRouter;
  private static DnsResolver sResolver;

  public static MainApi getApiService() {
    return ApiHolder.API;
  }

  public static AccountApi getAccountService() {
    return AccountHolder.API;
  }

  public static synchronized RouterManager getRouter() {
    if (sRouter == null) {
      sRouter = new RouterManager(AppContext.get(), new TestServerResolver(),
          LogManager.getInstance(), null);
    }
    return sRouter;
  }

  public static synchronized DnsResolver getResolver() {
    if (sResolver == null) {
      sResolver = new DnsResolver(AppContext.get(), LogManager.getInstance());
    }
    return sResolver;
  }

  static final class TestServerResolver implements SslRouteResolver {
    @Override
    public boolean isSslEnabled(RouterType routerType) {
      // TLS is on when the force flag is set or a test server is configured for this router type.
      return TestConfig.isForceHttpsUseHttp() || !TextUtils.isEmpty(getEndpoint(routerType));
    }

    @Override
    public SSLSocketFactory getSocketFactory(RouterType routerType, String url) {
      return null;
    }

    @Override
    public String getEndpoint(RouterType routerType) {
      // UPLOAD and ULOG traffic goes to the test upload server; every other type goes to the test
      // API server.
      return routerType == RouterType.UPLOAD || routerType == RouterType.ULOG
          ? TestConfig.getUploadServer() : TestConfig.getApiServer();
    }
  }

  /**
   * The holder class is initialized, and the service built, only on the first getApiService call;
   * class initialization makes this thread-safe without locking.
   */
  private static class ApiHolder {
    static final MainApi API = ServiceFactory.newBuilder(
        new ApiProvider(RouterType.API, SchedulerPools.API_SCHEDULER)).build().create(MainApi.class);
  }

  private static class AccountHolder {
    /**
     * The account service goes through the HTTPS router type, while the main service uses API.
     */
    static final AccountApi API = ServiceFactory.newBuilder(
        new ApiProvider(RouterType.HTTPS, SchedulerPools.API_SCHEDULER)).build().create(AccountApi.class);
  }
}
