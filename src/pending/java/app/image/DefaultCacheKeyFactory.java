package app.image;

/**
 * Stateless singleton; use INSTANCE. It is registered in
 * ImagePipelineInitializer.createCacheKeyFactory.
 */
public final class DefaultCacheKeyFactory implements f.e.b.g.b_2 {
    public static final DefaultCacheKeyFactory INSTANCE = new DefaultCacheKeyFactory();

    private DefaultCacheKeyFactory() {
    }
}
