/* Stand-in for the vendor SDK analytics hub: reported and logged events go to the Android log (not a debug build); the SDKs' settings are
   JSON texts by key in the "sdk_config" preferences (a key never set reads as missing), and a registered
   listener hears its key's new text when that setting changes; its requests to the vendor's servers fail
   (they can't be reached). */
package libs.vendor.analytics.hub;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.core.bridge.context.AppContext;
import com.hybrid.bridge.util.JsonSerializer2;

import libs.vendor.analytics.hub.callback.ConfigListener;
import libs.vendor.analytics.hub.event.ReportEvent;
import libs.vendor.analytics.hub.network.RequestBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AnalyticsHub {
    private static final AnalyticsHub INSTANCE = new AnalyticsHub();
    private final Reporter reporter = new Reporter();
    private final ConfigProvider configProvider = new ConfigProvider();
    private final Config config = new Config();
    private final EventLogger eventLogger = new EventLogger();
    private final Map<String, String> settings = new ConcurrentHashMap<>();

    public static AnalyticsHub getInstance() {
        return INSTANCE;
    }

    public Reporter getReporter() {
        return reporter;
    }

    public ConfigProvider getConfigProvider() {
        return configProvider;
    }

    public Context getContext() {
        return AppContext.getContext();
    }

    public Config getConfig() {
        return config;
    }

    /** Not a debug build: the SDKs report bad arguments instead of throwing. */
    public boolean isDebugMode() {
        return false;
    }

    public EventLogger getEventLogger() {
        return eventLogger;
    }

    /** The SDK versions the app's SDKs announce, by SDK name. */
    public Map<String, String> getSettings() {
        return settings;
    }

    public RequestBuilder.Builder newRequestBuilder(String component) {
        return new RequestBuilder.Builder(component);
    }

    /** The hub's run settings: this build talks to the test environment, not the online one. */
    public static final class Config {
        public boolean isOnline() {
            return false;
        }
    }

    public static final class EventLogger {
        public void logEvent(String component, String subBiz, String key, Map<String, String> params) {
            Log.i("AnalyticsHub", component + "/" + subBiz + " " + key + ": " + params);
        }
    }

    public static final class Reporter {
        public void report(ReportEvent event) {
            Log.i("AnalyticsHub", event.type + " " + event.key + ": " + event.value);
        }
    }

    public static final class ConfigProvider {
        private final List<SharedPreferences.OnSharedPreferenceChangeListener> watchers = new ArrayList<>();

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

        public void registerListener(String key, ConfigListener listener) {
            SharedPreferences.OnSharedPreferenceChangeListener watcher = (prefs, changed) -> {
                if (key.equals(changed)) {
                    listener.onConfigReceived(prefs.getString(key, ""));
                }
            };
            synchronized (watchers) {
                watchers.add(watcher);
            }
            prefs().registerOnSharedPreferenceChangeListener(watcher);
        }
    }
}
