/*
 * Configures and starts Fresco. init builds an OkHttp-backed pipeline config with
 * ImagePerfListener and a custom cache key factory. The config also sets a capped main disk cache,
 * a memory cache params supplier, a config-driven prefetch switch, a memory trim registry,
 * downsampling and one PoolFactory shared with the WebP decoder config. It then calls
 * Fresco.initialize and uses reflection on the built pipeline to swap one producer in the local
 * video sequence. init has to run before any image is requested through Fresco.
 */
package app.image;

import android.content.Context;

import com.facebook.drawee.components.DraweeEventTracker;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.core.ProducerSequenceFactory;
import com.facebook.imagepipeline.producers.BitmapMemoryCacheGetProducer;
import com.facebook.imagepipeline.producers.BitmapMemoryCacheKeyMultiplexProducer;
import com.facebook.imagepipeline.producers.BitmapMemoryCacheProducer;
import com.facebook.imagepipeline.producers.LocalVideoThumbnailProducer;
import com.facebook.imagepipeline.producers.ThreadHandoffProducer;
import com.dalrario.bugly.Bugly;
import com.dalrario.httplog.LoggingInterceptor;
import com.dalrario.retrofit.utils.ConvertToIOExceptionInterceptor;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.memory.PoolConfig;
import com.facebook.imagepipeline.memory.PoolFactory;
import app.bridge.AppConfigStore;
import app.image.pipeline.okhttp.OkHttpClientFactory;
import app.image.pipeline.okhttp.OkHttpImagePipelineConfigFactory;
import app.image.webp.WebpDecoderConfigFactory;
import app.core.util.reflect.ReflectUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class ImagePipelineInitializer {
    public static void init(Context context) {
        // Drawee event tracking is switched off for all drawees.
        DraweeEventTracker.disable();
        Set<com.facebook.imagepipeline.listener.RequestListener> listeners = new HashSet<>();
        listeners.add(new ImagePerfListener());
        // The same pool factory goes to both the pipeline and the WebP decoder config.
        PoolFactory poolFactory = new PoolFactory(PoolConfig.newBuilder().build());
        ImagePipelineConfig.Builder configBuilder = OkHttpImagePipelineConfigFactory.newBuilder(context, new OkHttpClientProvider());
        configBuilder.setRequestListeners(listeners);
        configBuilder.setCacheKeyFactory(new app.image.request.DefaultCacheKeyFactory());
        com.facebook.cache.disk.DiskCacheConfig.Builder diskCacheBuilder = com.facebook.cache.disk.DiskCacheConfig.newBuilder(context);
        // 10485760 bytes is 10 MiB.
        diskCacheBuilder.setMaxCacheSize(10485760L);
        configBuilder.setMainDiskCacheConfig(diskCacheBuilder.build());
        configBuilder.setBitmapMemoryCacheParamsSupplier(new RetryStartRunnable());
        configBuilder.setIsPrefetchEnabledSupplier(new CacheSizeSupplier());
        configBuilder.setMemoryTrimmableRegistry(createCacheKeyFactory());
        configBuilder.setDownsampleEnabled(true);
        configBuilder.setPoolFactory(poolFactory);
        configBuilder.setDownsampleEnabled(true);
        // The flag passed is true when the config does not ask for the system WebP decoder.
        configBuilder.setImageDecoderConfig(WebpDecoderConfigFactory.buildDecoderConfig(poolFactory, !AppConfigStore.isUseSystemWebpDecoder()));
        com.facebook.drawee.backends.pipeline.Fresco.initialize(context, configBuilder.build());
        try {
            // Replace the local video thumbnail producer of the local video sequence, keeping its executor.
            BitmapMemoryCacheProducer producer = (BitmapMemoryCacheProducer) ReflectUtils.getField((BitmapMemoryCacheKeyMultiplexProducer) ReflectUtils.getField((ThreadHandoffProducer) ReflectUtils.getField((BitmapMemoryCacheGetProducer) ReflectUtils.invokeMethod((ProducerSequenceFactory) ReflectUtils.getField(com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline(),
                    "mProducerSequenceFactory"), "getLocalVideoFileFetchSequence", null, null), "mInputProducer"),
                    "mInputProducer"), "mInputProducer");
            // The chain reads private Fresco fields: from the local video fetch sequence's memory
            // cache get producer, three mInputProducer hops reach the bitmap memory cache
            // producer, whose input is the thumbnail producer; that producer's mExecutor is reused
            // by the ObjectHolder written back in its place.
            Executor executor = (Executor) ReflectUtils.getField((LocalVideoThumbnailProducer) ReflectUtils.getField(producer,
                    "mInputProducer"), "mExecutor");
            ReflectUtils.writeField(producer, "mInputProducer", new ObjectHolder(executor));
        } catch (Throwable ex) {
            // A missing field, a renamed method or a failed cast lands here; the error is printed
            // and reported, and the producer is left as it was.
            ex.printStackTrace();
            Bugly.postCaughtException(ex);
        }
    }

    /**
     * Returns the Fresco no-op registry after registering the DefaultCacheKeyFactory singleton
     * with it.
     */
    public static com.facebook.common.memory.MemoryTrimmableRegistry createCacheKeyFactory() {
        com.facebook.common.memory.MemoryTrimmableRegistry registry = com.facebook.common.memory.NoOpMemoryTrimmableRegistry.getInstance();
        registry.registerMemoryTrimmable(DefaultCacheKeyFactory.INSTANCE);
        return registry;
    }


    /**
     * Hands out one OkHttpClient for every priority, built lazily under the instance lock so
     * concurrent first calls cannot build two.
     */
    static class OkHttpClientProvider implements OkHttpClientFactory {
        public OkHttpClient client;

        public OkHttpClientProvider() {
        }

        @Override
        public synchronized OkHttpClient getClient(Priority priority) {
            if (this.client == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // Keeps up to 5 idle connections, each for up to 5 minutes.
                builder.connectionPool(new okhttp3.ConnectionPool(5, 5L, TimeUnit.MINUTES));
                // Application interceptors run in the order added: logging first, then the
                // IOException conversion.
                builder.addInterceptor(new LoggingInterceptor());
                builder.addInterceptor(new ConvertToIOExceptionInterceptor());
                this.client = builder.build();
            }
            return this.client;
        }
    }

    /**
     * Turns prefetching on while the configured feed cover prefetch count is positive; the config
     * is read again on every get.
     */
    static class CacheSizeSupplier implements com.facebook.common.internal.Supplier<Boolean> {
        public CacheSizeSupplier() {
        }

        @Override
        public Boolean get() {
            return AppConfigStore.getFeedCoverPrefetchCount() > 0;
        }
    }
}
