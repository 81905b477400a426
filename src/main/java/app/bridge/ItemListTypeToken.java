/*
 * Gson type token capturing List<AppConfig.UgcSoundAggregateTab> for generic deserialization.
 */
package app.bridge;

import app.feed.response.AppConfig;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ItemListTypeToken extends TypeToken<List<AppConfig.UgcSoundAggregateTab>> {
}
