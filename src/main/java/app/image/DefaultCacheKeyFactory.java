/*
 * A single shared MemoryTrimmable that clears all of Fresco's memory caches whenever a trim is
 * requested, whatever the trim type; ImagePipelineInitializer registers it.
 */
package app.image;

public final class DefaultCacheKeyFactory implements com.facebook.common.memory.MemoryTrimmable {
    public static final DefaultCacheKeyFactory INSTANCE = new DefaultCacheKeyFactory();

    private DefaultCacheKeyFactory() {
    }

    @Override
    public void trim(com.facebook.common.memory.MemoryTrimType trimType) {
        com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().clearMemoryCaches();
    }
}
