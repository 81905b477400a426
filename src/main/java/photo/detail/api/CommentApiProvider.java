/*
 * Holds one lazily built CommentApi: the JVM initializes Holder, and so builds the Retrofit
 * service, thread-safely on the first get call.
 */
package photo.detail.api;

import com.dalrario.router.RouterType;

import app.net.api.ApiProvider;
import app.network2.ServiceFactory;
import app.network2.SchedulerPools;

public final class CommentApiProvider
{
    public static CommentApi get() {
        return Holder.api;
    }

    private static class Holder
    {
        public static final CommentApi api =
                ServiceFactory.newBuilder(new ApiProvider(RouterType.API, SchedulerPools.API_SCHEDULER))
                        .build().create(CommentApi.class);
    }
}
