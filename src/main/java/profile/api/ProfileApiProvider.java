/*
 * Exposes one lazily built ProfileApi: the nested holder class creates the Retrofit service on the
 * first getApi call, relying on JVM class initialization to build it once.
 */
package profile.api;

import com.dalrario.router.RouterType;

import app.net.api.ApiProvider;
import app.network2.SchedulerPools;

import app.network2.ServiceFactory;

public final class ProfileApiProvider {
  public static ProfileApi getApi() {
      //单例模式，ApiHolder.api
    return ApiHolder.api;
  }

  private static class ApiHolder {
    public static final ProfileApi api =
        ServiceFactory.newBuilder(new ApiProvider(RouterType.API, SchedulerPools.API_SCHEDULER))
            .build().create(ProfileApi.class);
  }
}
