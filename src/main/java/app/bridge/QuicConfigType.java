/*
 * Gson type token that getQuicConfig uses to parse the "quicConfig" JSON into
 * AppConfig.NetworkConfig.
 */
package app.bridge;

import com.google.gson.reflect.TypeToken;
import app.feed.response.AppConfig;

public final class QuicConfigType extends TypeToken<AppConfig.NetworkConfig> {

}
