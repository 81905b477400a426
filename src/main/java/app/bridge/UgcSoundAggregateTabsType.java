/*
 * Gson type token that keeps the List<AppConfig.UgcSoundAggregateTab> type for
 * getUgcSoundAggregateTabs.
 */
package app.bridge;

import com.google.gson.reflect.TypeToken;
import app.feed.response.AppConfig;

import java.util.List;

public final class UgcSoundAggregateTabsType extends TypeToken<List<AppConfig.UgcSoundAggregateTab>> {

}
