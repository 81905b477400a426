/*
 * Hands out singleton Retrofit clients for the two upload interfaces. They are built lazily with
 * the holder idiom: each nested holder class, and so its client, is created on the first call to
 * its getter.
 */
package app.upload.api;

import com.dalrario.router.RouterType;

import app.bridge.AppConfigStore;
import app.net.api.ApiProvider;
import app.network2.ServiceFactory;
import app.network2.SchedulerPools;
import net.galtator.NamedThreadFactory;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class UploadApiFactory {
    public static UploadApi getUploadApi() {
        return UploadApiFactory.UploadApiHolder.api;
    }

    public static PartUploadApi getPartApi() {
        return UploadApiFactory.PartApiHolder.partApi;
    }

    private static class PartApiHolder {
        /**
         * Core and maximum size are both getThreadCount(). The unbounded LinkedBlockingQueue makes
         * extra calls wait in line instead of starting more threads.
         */
        public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(getThreadCount(), getThreadCount(), 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("upload-thread"));
        public static final PartUploadApi partApi = ServiceFactory.newBuilder(new ApiProvider(RouterType.UPLOAD, io.reactivex.schedulers.Schedulers.from(executor))).build().create(PartUploadApi.class);

        /**
         * Uses the configured segment thread limit, falling back to 4 when it is zero or negative.
         * For example, 0 gives 4 and 6 gives 6.
         */
        public static int getThreadCount() {
            return AppConfigStore.getSegmentMaxThread() <= 0 ? 4 : AppConfigStore.getSegmentMaxThread();
        }
    }

    private static class UploadApiHolder {
        /**
         * Unlike part uploads, these calls run on the shared SchedulerPools.UPLOAD_SCHEDULER.
         */
        public static final UploadApi api = ServiceFactory.newBuilder(new ApiProvider(RouterType.UPLOAD, SchedulerPools.UPLOAD_SCHEDULER)).build().create(UploadApi.class);
    }
}
