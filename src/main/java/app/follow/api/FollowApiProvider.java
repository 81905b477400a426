/*
 * Gives one shared FollowApi instance, built through ServiceFactory with the API router type and
 * scheduler. The nested holder class delays building until getFollowApi is first called, and JVM
 * class initialization runs that build only once.
 */
package app.follow.api;

import app.net.api.ApiProvider;
import app.network2.ServiceFactory;
import app.network2.SchedulerPools;

import com.dalrario.router.RouterType;

public final class FollowApiProvider {
    public static FollowApi getFollowApi() {
        return FollowApiProvider.ApiHolder.api;
    }

    private static class ApiHolder {
        public static final FollowApi api;

        static {
            ApiProvider provider = new ApiProvider(RouterType.API, SchedulerPools.API_SCHEDULER);
            api = ServiceFactory.newBuilder(provider).build().create(FollowApi.class);
        }
    }
}
