/*
 * Hands out one CopywritingApi, built lazily on the first get() call.
 */
package app.config;

import com.dalrario.router.RouterType;

import app.net.api.ApiProvider;
import app.network2.SchedulerPools;
import app.network2.ServiceFactory;

public final class ConfigProvider {
    public static CopywritingApi get() {
        return LazyHolder.api;
    }

    private static class LazyHolder {

        /**
         * The JVM initializes this field only once, when get() first touches LazyHolder.
         */
        public static final CopywritingApi api = ServiceFactory
                .newBuilder(new ApiProvider(RouterType.API, SchedulerPools.API_SCHEDULER))
                .build().create(CopywritingApi.class);
    }
}
