/*
 * Provides one shared GuideConfigApi. The nested holder class is initialized only on the first
 * getApi call, so the API is built then, and JVM class initialization makes that creation happen
 * once.
 */
package app.guide.config;

import app.net.api.ApiProvider;
import app.network2.ServiceFactory;
import app.network2.SchedulerPools;

import com.dalrario.router.RouterType;

public final class GuideConfigHolder {
  private static class Singleton {
    public static final GuideConfigApi api = ServiceFactory
        .newBuilder(new ApiProvider(RouterType.API, SchedulerPools.API_SCHEDULER))
        .build()
        .create(GuideConfigApi.class);
  }

  public static GuideConfigApi getApi() {
    return Singleton.api;
  }
}
