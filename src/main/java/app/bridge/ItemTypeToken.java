/*
 * Gson type token capturing AppConfig.DeviceConfig for deserialization.
 */
package app.bridge;

import app.feed.response.AppConfig;
import com.google.gson.reflect.TypeToken;

public final class ItemTypeToken extends TypeToken<AppConfig.DeviceConfig> {
}
