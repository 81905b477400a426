/*
 * Gson type token that keeps the List<AppConfig.AvatarDecorationConfig> element type for parsing.
 */
package app.bridge;

import com.google.gson.reflect.TypeToken;
import app.feed.response.AppConfig;

import java.util.List;

public final class AvatarDecorationConfigType extends TypeToken<List<AppConfig.AvatarDecorationConfig>> {

}
