/*
 * Builds one shared TagApi lazily, through a holder class. The nested class, and with it the
 * service, is initialized on the first getApi call, and the JVM makes that initialization happen
 * once.
 */
package f.j.d.tag.api;

import app.net.api.ApiProvider;
import app.network2.SchedulerPools;
import com.dalrario.router.RouterType;
import app.network2.ServiceFactory;

public final class TagApiProvider {
  public static TagApi getApi() {
      return ApiHolder.api;
  }

  private static class ApiHolder {
      public static final TagApi api = ServiceFactory.newBuilder(new ApiProvider(RouterType.API, SchedulerPools.API_SCHEDULER)).build().create(TagApi.class);
  }
}
