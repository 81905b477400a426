package app.bridge;

import f.g.f.c.a_2;
import app.feed.response.AppConfig;

import java.util.List;

/**
 * Used by getFeedTabs to read the "feedTabs" list that saveAppConfig writes.
 */
public final class FeedTabsType extends a_2<List<AppConfig.FeedTab>> {

}
