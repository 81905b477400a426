package app.prefetch2.config;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/** The adaptive-rate part of the "ksvodplayer" setting, handed to the player as JSON text. */
public class VodAdaptiveConfig {
    @SerializedName("rateConfig")
    public JsonObject rateConfig;

    /** No rules of its own: the player's built-in rate choice. */
    public static VodAdaptiveConfig getDefault() {
        VodAdaptiveConfig config = new VodAdaptiveConfig();
        config.rateConfig = new JsonObject();
        return config;
    }

    public String getRateConfig() {
        return rateConfig == null ? null : rateConfig.toString();
    }
}
