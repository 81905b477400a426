/*
 * Gson type token that getPreloadConfig uses to parse into AppConfig.PreloadConfig.
 */
package app.bridge;

import com.google.gson.reflect.TypeToken;
import app.feed.response.AppConfig;

public final class PreloadConfigType extends TypeToken<AppConfig.PreloadConfig> {

}
