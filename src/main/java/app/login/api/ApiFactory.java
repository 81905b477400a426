/*
 * Hands out lazily built service singletons, each created the first time its getter touches its
 * holder class. The check API is routed through RouterType.API and the login API through
 * RouterType.HTTPS, and both use the API scheduler.
 */
package app.login.api;

import com.dalrario.router.RouterType;

import app.net.api.ApiProvider;
import app.network2.ServiceFactory;
import app.network2.SchedulerPools;

public final class ApiFactory {

  public static UserCheckApi getUserCheckApi() {
    return ApiHolder.userCheckApi;
  }

  private static class ApiHolder {
    /**
     * The JVM initializes this field once, on first access to the holder, so concurrent first
     * calls still get a single instance without locking.
     */
    public static final UserCheckApi userCheckApi = ServiceFactory.newBuilder(new ApiProvider(RouterType.API, SchedulerPools.API_SCHEDULER)).build().create(UserCheckApi.class);
  }

  public static LoginApi getLoginApi() {
    return HttpsHolder.loginApi;
  }

  private static class HttpsHolder {
    public static final LoginApi loginApi = ServiceFactory.newBuilder(new ApiProvider(RouterType.HTTPS, SchedulerPools.API_SCHEDULER)).build().create(LoginApi.class);
  }
}
