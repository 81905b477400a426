/*
 * Lazily builds one PosterResourceService, with the API router and scheduler, when get() first
 * loads the holder class, and returns that instance on every call.
 */
package f.j.d.W.b;

import com.dalrario.router.RouterType;

import app.net.api.ApiProvider;
import app.network2.ServiceFactory;
import app.network2.SchedulerPools;

public final class PosterResourceApi {

    public static PosterResourceService get() {
        return ServiceHolder.service;
    }

    private static class ServiceHolder {

        public static final PosterResourceService service = ServiceFactory.newBuilder(new ApiProvider(RouterType.API, SchedulerPools.API_SCHEDULER)).build().create(PosterResourceService.class);

    }

}
