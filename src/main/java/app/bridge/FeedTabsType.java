/*
 * Gson type token that keeps the List<AppConfig.FeedTab> element type for getFeedTabs.
 */
package app.bridge;

import com.google.gson.reflect.TypeToken;
import app.feed.response.AppConfig;

import java.util.List;

public final class FeedTabsType extends TypeToken<List<AppConfig.FeedTab>> {

}
