/*
 * Hands out one shared DeviceInfoApi client, built through ServiceFactory on the API router type
 * and the API scheduler pool.
 */
package app.api;

import com.dalrario.router.RouterType;

import app.network2.ServiceFactory;
import app.network2.SchedulerPools;

public final class ApiProvider {

    /**
     * Holder class: the client is created when getApi first touches this class, and only once.
     */
    private static class ApiClientHolder {
        public static final DeviceInfoApi instance = ServiceFactory.newBuilder(new app.net.api.ApiProvider(RouterType.API, SchedulerPools.API_SCHEDULER)).build().create(DeviceInfoApi.class);
    }

    public static DeviceInfoApi getApi() {

        return ApiClientHolder.instance;
    }
}
