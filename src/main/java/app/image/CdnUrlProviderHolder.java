/*
 * Holds one process-wide CdnUrlProvider in a static field; getProvider returns null until a
 * provider is set.
 */
package app.image;

public final class CdnUrlProviderHolder {

    public static CdnUrlProvider provider;

    public static CdnUrlProvider getProvider() {
        return provider;
    }

    public static void setProvider(CdnUrlProvider cdnUrlProvider) {
        provider = cdnUrlProvider;
    }
}
