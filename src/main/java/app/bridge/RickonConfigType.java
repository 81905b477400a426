/*
 * Gson type token that getRickonConfig uses to parse stored JSON into AppConfig.RickonConfig.
 */
package app.bridge;

import com.google.gson.reflect.TypeToken;
import app.feed.response.AppConfig;

public final class RickonConfigType extends TypeToken<AppConfig.RickonConfig> {

}
