/*
 * Holds the server's experiment settings as a single shared instance. The settings are loaded
 * lazily from the app's config store and are persisted whenever they are replaced.
 */
package app.feature.config;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.bridge.AppConfigStore;
import app.feed.response.ExperimentConfigHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * The experiment settings the server handed out, kept across starts.
 */
public final class ExperimentManager {

    public static final ExperimentManager INSTANCE = new ExperimentManager();

    public ExperimentConfigHolder.ExperimentConfig config;

    public static ExperimentManager getInstance() {
        return INSTANCE;
    }

    /**
     * This never returns null: it first tries the stored config and then falls back to a new
     * default object.
     */
    public synchronized ExperimentConfigHolder.ExperimentConfig getConfig() {
        if (config == null) {
            config = AppConfigStore.getExperimentConfig();
        }
        if (config == null) {
            config = new ExperimentConfigHolder.ExperimentConfig();
        }
        return config;
    }

    public synchronized void updateConfig(ExperimentConfigHolder holder) {
        // An empty holder or a holder without a config is ignored, so the current settings are
        // kept.
        if (holder == null || holder.mConfig == null) {
            return;
        }
        // The holder is persisted before it is cached, so settings read after a restart match the
        // settings read now.
        AppConfigStore.setExperimentConfig(holder);
        config = holder.mConfig;
    }

    /**
     * Each setting by its server name, as text, for the logs.
     */
    public Map<String, String> getConfigMap() {
        Map<String, String> map = new HashMap<>();
        // The keys are the field names as Gson serialises the current config.
        JsonObject json = new Gson().toJsonTree(getConfig()).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            map.put(entry.getKey(), entry.getValue().getAsString());
        }
        return map;
    }
}
