package sdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.bridge.context.AppContext;
import com.hybrid.bridge.util.JsonSerializer2;

/**
 * The middleware SDKs' shared services. Their settings are JSON texts by key, kept in the
 * "sdk_config" preferences; a key that was never set reads as missing.
 */
public final class AnalyticsHub {
    private static final AnalyticsHub INSTANCE = new AnalyticsHub();
    private final ConfigProvider configProvider = new ConfigProvider();

    public static AnalyticsHub getInstance() {
        return INSTANCE;
    }

    public ConfigProvider getConfigProvider() {
        return configProvider;
    }

    public static final class ConfigProvider {
        private SharedPreferences prefs() {
            return AppContext.get().getSharedPreferences("sdk_config", Context.MODE_PRIVATE);
        }

        /** The setting's JSON text, or "" when it is not set. */
        public String getString(String key) {
            return prefs().getString(key, "");
        }

        /** The setting parsed as type, or null when it is not set. */
        public <T> T getObject(String key, Class<T> type) {
            String json = prefs().getString(key, null);
            return json == null ? null : JsonSerializer2.fromJson(json, type);
        }
    }
}
