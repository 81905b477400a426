/*
 * Gson type token that keeps the List<AppConfig.StickerTab> element type for getStickerTabs.
 */
package app.bridge;

import com.google.gson.reflect.TypeToken;
import app.feed.response.AppConfig;

import java.util.List;

public final class StickerTabsType extends TypeToken<List<AppConfig.StickerTab>> {

}
