package app.image;

/**
 * Stateless singleton; use INSTANCE. It is registered in
 * ImagePipelineInitializer.createCacheKeyFactory.
 */
public final class DefaultCacheKeyFactory implements com.facebook.common.memory.MemoryTrimmable {
    public static final DefaultCacheKeyFactory INSTANCE = new DefaultCacheKeyFactory();

    private DefaultCacheKeyFactory() {
    }
}
