package app.bridge;

import f.g.f.c.a_2;
import app.feed.response.AppConfig;

import java.util.List;

/**
 * Used by getStickerTabs to read the "stickerTabs" list that saveAppConfig writes.
 */
public final class StickerTabsType extends a_2<List<AppConfig.StickerTab>> {

}
