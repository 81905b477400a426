/* Stand-in for the vendor clip kit's remote config loader: no config server here, so there is no config source. */
package libs.vendor.video.clipkit.config;

public final class ConfigLoader {
    private static final ConfigLoader INSTANCE = new ConfigLoader();

    public static ConfigLoader getInstance() {
        return INSTANCE;
    }

    public ConfigSource getConfigSource() {
        return null;
    }
}
