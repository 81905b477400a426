/*
 * Creates the SearchApi instance through ServiceFactory, using the API router type and API
 * scheduler. The nested holder defers creation until the first getSearchApi call, and class
 * initialisation makes it run once.
 */
package app.search.api;

import com.dalrario.router.RouterType;

import app.net.api.ApiProvider;
import app.network2.ServiceFactory;
import app.network2.SchedulerPools;

public final class SearchApiProvider {

  public static SearchApi getSearchApi() {
    return ApiHolder.instance;
  }

  private static class ApiHolder {
    public static final SearchApi instance = ServiceFactory.newBuilder(new ApiProvider(RouterType.API, SchedulerPools.API_SCHEDULER)).build().create(SearchApi.class);
  }

}
