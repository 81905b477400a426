/*
 * Lazily builds and hands out the two Retrofit services for the feed pages: HomeFeedApi behind the
 * API router and DailySelectionApi behind the HTTPS router, both on the shared API scheduler.
 */
package app.feed.home.api;

import com.dalrario.router.RouterType;

import app.net.api.ApiProvider;
import app.network2.ServiceFactory;
import app.network2.SchedulerPools;

public final class FeedApis {

    public static HomeFeedApi getFeedApis() {
        return ApiHolder.api;
    }

    public static DailySelectionApi getDailyApi() {
        return HttpsApiHolder.httpsApi;
    }

    /**
     * Holder class: the JVM initializes it, and so builds the service, only once, on the first
     * call to getDailyApi.
     */
    private static class HttpsApiHolder {
        public static final DailySelectionApi httpsApi = ServiceFactory.newBuilder(new ApiProvider(RouterType.HTTPS, SchedulerPools.API_SCHEDULER)).build().create(DailySelectionApi.class);
    }

    private static class ApiHolder {
        public static final HomeFeedApi api = ServiceFactory.newBuilder(new ApiProvider(RouterType.API, SchedulerPools.API_SCHEDULER)).build().create(HomeFeedApi.class);
    }
}
