// Stand-in for the vendor foundation network SDK's global interceptor list (renamed package): called members only.
package foundation.network;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;

public final class InterceptorRegistry {
    private static final List<Interceptor> INTERCEPTORS = new CopyOnWriteArrayList<>();

    private InterceptorRegistry() {
    }

    public static void addInterceptor(Interceptor interceptor) {
        INTERCEPTORS.add(interceptor);
    }

    public static List<Interceptor> getInterceptors() {
        return INTERCEPTORS;
    }
}
