/*
 * Gives callers a single, lazily created MediaApi, built by a ServiceFactory set up with the API
 * router type and the API scheduler.
 */
package app.talrolia.api;

import com.dalrario.router.RouterType;

import app.net.api.ApiProvider;
import app.network2.ServiceFactory;
import app.network2.SchedulerPools;

public final class MediaApiHolder {
    public static MediaApi getApi() {
        return ApiInstanceHolder.api;
    }

    // The service is created on first access of the holder class.
    private static class ApiInstanceHolder {
        /**
         * JVM class initialisation runs this once, even when several threads call getApi for the
         * first time at the same moment.
         */
        public static final MediaApi api = ServiceFactory
                .newBuilder(new ApiProvider(RouterType.API, SchedulerPools.API_SCHEDULER))
                .build()
                .create(MediaApi.class);
    }
}
