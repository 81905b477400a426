package app.bridge;

import f.g.f.c.a_2;
import app.feed.response.AppConfig;

import java.util.List;

/**
 * Type passed to JsonUtils.fromJson by getUgcSoundAggregateTabs for the "ugc_sound_aggregate_tabs"
 * key.
 */
public final class UgcSoundAggregateTabsType extends a_2<List<AppConfig.UgcSoundAggregateTab>> {

}
