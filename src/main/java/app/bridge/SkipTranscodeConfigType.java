/*
 * Gson type token that getSkipTranscodeConfig uses to parse into AppConfig.SkipTranscodeConfig.
 */
package app.bridge;

import com.google.gson.reflect.TypeToken;
import app.feed.response.AppConfig;

public final class SkipTranscodeConfigType extends TypeToken<AppConfig.SkipTranscodeConfig> {

}
