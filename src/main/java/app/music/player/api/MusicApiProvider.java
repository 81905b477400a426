/*
 * Supplies one shared MusicApiService, built on the first getService call through a lazily loaded
 * holder class, using the API router type and API scheduler.
 */
package app.music.player.api;

import com.dalrario.router.RouterType;

import app.net.api.ApiProvider;
import app.network2.ServiceFactory;
import app.network2.SchedulerPools;

public final class MusicApiProvider {

    public static MusicApiService getService() {
        return ServiceHolder.service;
    }

    private static class ServiceHolder {
        public static final MusicApiService service = ServiceFactory
                .newBuilder(new ApiProvider(RouterType.API, SchedulerPools.API_SCHEDULER))
                .build()
                .create(MusicApiService.class);
    }
}
