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

import f.e.g.e.p_2;
import f.e.g.k.s_2;
import f.e.g.k.t;
import app.bridge.AppConfigStore;
import app.image.cache.ImageCacheKeyFactory;
import app.image.pipeline.okhttp.OkHttpClientFactory;
import app.image.pipeline.okhttp.OkHttpImagePipelineConfigFactory;
import app.image.webp.WebpDecoderConfigFactory;
import app.util.reflect.ReflectUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import m.G;

public final class ImagePipelineInitializer {
    /**
     * Builds the pipeline configuration, then replaces one producer in the local video sequence.
     */
    public static void init(Context context) {
        DraweeEventTracker.a();
        Set<f.e.g.j.c_2> listeners = new HashSet<>();
        // ImagePerfListener records request timings and reports them.
        listeners.add(new ImagePerfListener());
        t poolFactory = new t(s_2.i().a());
        p_2.a_2 configBuilder = OkHttpImagePipelineConfigFactory.newBuilder(context, new OkHttpClientProvider());
        configBuilder.a(listeners);
        configBuilder.a(new ImageCacheKeyFactory());
        f.e.a.b.f_2.a_2 diskCacheBuilder = f.e.a.b.f_2.a(context);
        // 10485760 is 10 × 1024 × 1024.
        diskCacheBuilder.a(10485760L);
        configBuilder.a(diskCacheBuilder.a());
        configBuilder.a(new RetryStartRunnable());
        configBuilder.b(new CacheSizeSupplier());
        configBuilder.a(createCacheKeyFactory());
        configBuilder.a(true);
        configBuilder.a(poolFactory);
        configBuilder.a(true);
        // The flag is the negation of isUseSystemWebpDecoder.
        configBuilder.a(WebpDecoderConfigFactory.buildDecoderConfig(poolFactory, !AppConfigStore.isUseSystemWebpDecoder()));
        f.e.e.a.a.c_2.a(context, configBuilder.a());
        try {
            // Replace the local video thumbnail producer of the local video sequence, keeping its executor.
            BitmapMemoryCacheProducer producer = (BitmapMemoryCacheProducer) ReflectUtils.readField((BitmapMemoryCacheKeyMultiplexProducer) ReflectUtils.readField((ThreadHandoffProducer) ReflectUtils.readField((BitmapMemoryCacheGetProducer) ReflectUtils.invokeMethod((ProducerSequenceFactory) ReflectUtils.readField(f.e.e.a.a.c_2.a(),
                    "mProducerSequenceFactory"), "getLocalVideoFileFetchSequence", null, null), "mInputProducer"),
                    "mInputProducer"), "mInputProducer");
            Executor executor = (Executor) ReflectUtils.getFieldValue((LocalVideoThumbnailProducer) ReflectUtils.readField(producer,
                    "mInputProducer"), "mExecutor");
            // The replacement ObjectHolder takes the executor of the LocalVideoThumbnailProducer
            // it replaces.
            ReflectUtils.writeField(producer, "mInputProducer", new ObjectHolder(executor));
        } catch (Throwable ex) {
            ex.printStackTrace();
            Bugly.postCaughtException(ex);
        }
    }

    public static f.e.b.g.c_2 createCacheKeyFactory() {
        f.e.b.g.c_2 registry = f.e.b.g.d_2.a();
        registry.a(DefaultCacheKeyFactory.INSTANCE);
        return registry;
    }


    /**
     * The client is built on the first call and shared by every priority. synchronized keeps
     * concurrent first calls from building two clients.
     */
    static class OkHttpClientProvider implements OkHttpClientFactory {
        public G client;

        public OkHttpClientProvider() {
        }

        @Override
        public synchronized G getClient(Priority priority) {
            if (this.client == null) {
                G.a_2 builder = new G.a_2();
                builder.a(new m.o_2(5, 5L, TimeUnit.MINUTES));
                builder.a(new LoggingInterceptor());
                builder.a(new ConvertToIOExceptionInterceptor());
                this.client = builder.a();
            }
            return this.client;
        }
    }

    /**
     * Supplies a Boolean, not a size. It is true only when the feed cover prefetch count is above
     * zero, read again on every get.
     */
    static class CacheSizeSupplier implements f.e.b.d.k_2<Boolean> {
        public CacheSizeSupplier() {
        }

        @Override
        public Boolean get() {
            return AppConfigStore.getFeedCoverPrefetchCount() > 0;
        }
    }
}
