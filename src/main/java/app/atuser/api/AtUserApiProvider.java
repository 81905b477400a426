/*
 * Hands out one AtUserApi built from the API router and scheduler; the nested holder class creates
 * it on the first getApi call and reuses it afterwards.
 */
package app.atuser.api;

import com.dalrario.router.RouterType;

import app.net.api.ApiProvider;
import app.network2.ServiceFactory;
import app.network2.SchedulerPools;

public final class AtUserApiProvider {
  private static class ApiHolder {
    public static final AtUserApi api = ServiceFactory.newBuilder(new ApiProvider(RouterType.API, SchedulerPools.API_SCHEDULER))
        .build().create(AtUserApi.class);
  }

  public static AtUserApi getApi() {
    return AtUserApiProvider.ApiHolder.api;
  }
}
