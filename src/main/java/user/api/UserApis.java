/*
 * Hands out one lazily built instance of each API service. A nested holder class is initialised
 * only on the first call to its getter, and JVM class initialisation runs once even across
 * threads. Settings use the API route and account binding uses the HTTPS route.
 */
package user.api;

import com.dalrario.router.RouterType;

import app.net.api.ApiProvider;
import app.network2.ServiceFactory;
import app.network2.SchedulerPools;

public final class UserApis {
    private static class ApiHolder {
        public static final UserSettingsApi instance = ServiceFactory.newBuilder(
                new ApiProvider(RouterType.API, SchedulerPools.API_SCHEDULER)).build().create(UserSettingsApi.class);
    }

    public static UserSettingsApi getSettingsApi() {
        return ApiHolder.instance;
    }

    private static class HttpsApiHolder {
        public static final AccountBindApi instance = ServiceFactory.newBuilder(
                new ApiProvider(RouterType.HTTPS, SchedulerPools.API_SCHEDULER)).build().create(AccountBindApi.class);
    }

    public static AccountBindApi getAccountBindApi() {
        return HttpsApiHolder.instance;
    }
}
