/*
 * Hands out one shared GuideConfigApi instance, built through ServiceFactory with the API router
 * and the API scheduler pool.
 */
package app.guide.api;

import com.dalrario.router.RouterType;

import app.net.api.ApiProvider;
import app.network2.ServiceFactory;
import app.network2.SchedulerPools;

public final class GuideConfigClient {
    public static GuideConfigApi getApi() {
        return ServiceHolder.API;
    }

    /**
     * This holder class is initialized only on the first getApi call, so the service is built once
     * and lazily under JVM class-initialization locking.
     */
    private static class ServiceHolder {
        public static final GuideConfigApi API = ServiceFactory.newBuilder(new ApiProvider(RouterType.API, SchedulerPools.API_SCHEDULER))
                .build().create(GuideConfigApi.class);
    }
}
