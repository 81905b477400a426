/*
 * Hands out one shared StatusApi built through ServiceFactory with the API router and scheduler.
 * The JVM initializes the nested holder on the first getApi call and only once, so creation is
 * lazy and needs no locking.
 */
package app.status.api;

import com.dalrario.router.RouterType;

import app.net.api.ApiProvider;
import app.network2.ServiceFactory;
import app.network2.SchedulerPools;

public final class StatusApiProvider {

  private static class ApiHolder {
    public static final StatusApi api =
            ServiceFactory.newBuilder(new ApiProvider(RouterType.API, SchedulerPools.API_SCHEDULER))
                    .build()
                    .create(StatusApi.class);
  }

  public static StatusApi getApi() {
    return ApiHolder.api;
  }
}
