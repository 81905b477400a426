package app.bridge;

import app.feed.response.AppConfig;
import f.g.f.c.a_2;

import java.util.List;

/**
 * The concrete subclass keeps List<UgcSoundAggregateTab> as its superclass type argument, readable
 * through reflection.
 */
public final class ItemListTypeToken extends a_2<List<AppConfig.UgcSoundAggregateTab>> {
}
