package app.text.service;

import com.dalrario.router.RouterType;

import app.net.api.ApiProvider;
import app.network2.ServiceFactory;
import app.network2.SchedulerPools;

/**
 * Hands out one shared EditConfigService. The nested holder's static initializer builds it on the
 * first getEditConfigApi call, and the runtime runs that initializer once under its
 * class-initialization lock.
 */
public final class EditConfigApi {

    private static class ServiceHolder {

        public static final EditConfigService service;

        static {
            service = ServiceFactory.newBuilder(
                    new ApiProvider(RouterType.API, SchedulerPools.API_SCHEDULER)).build()
                    .create(EditConfigService.class);
        }
    }

    public static EditConfigService getEditConfigApi() {
        return ServiceHolder.service;
    }
}
