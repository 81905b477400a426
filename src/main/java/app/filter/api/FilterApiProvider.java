/*
 * Creates the FilterApi client on the first getApi call, routed through the API router and
 * scheduler, then returns the cached instance.
 */
package app.filter.api;

import com.dalrario.router.RouterType;

import app.net.api.ApiProvider;
import app.network2.ServiceFactory;
import app.network2.SchedulerPools;

public final class FilterApiProvider {
  public static FilterApi api;

  public static FilterApi getApi() {
    // Resetting the public field to null makes the next call build a fresh client.
    if (api == null) {
      api = ServiceFactory.newBuilder(new ApiProvider(RouterType.API, SchedulerPools.API_SCHEDULER))
          .build()
          .create(FilterApi.class);
    }
    return api;
  }
}
