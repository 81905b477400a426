/*
 * Supplies the sticker tab list: a Recent tab when recent stickers exist, a Photo tab, then either
 * tabs from remote app config or the built-in defaults. The remote tabs are read on first request
 * and cached in a static list. The defaults depend on isUVideo and are built when the class loads.
 */
package sticker.tab;

import com.dalrario.kwik.module.impl.home.HomePageModuleBridge;
import com.dalrario.kwik.sticker.R;

import app.bridge.AppConfigStore;
import app.bridge.DeviceConfig;
import app.feed.response.AppConfig;
import app.proxy.ProxyRegistry;
import app.common.ResourceUtils;
import app.sticker.recent.RecentStickerCache;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public final class StickerTabs {
  /**
   * Set before reading the config, so even an empty config counts as loaded and later calls return
   * at once.
   */
  public static boolean remoteLoaded;
  /**
   * Filled in an instance initializer during class loading, so titles are resolved in the language
   * current at that time.
   */
  public static final List<StickerTab> defaultTabs = new ArrayList<StickerTab>() {{
    if (DeviceConfig.isUVideo) {
      add(new StickerTab("Greetings", ResourceUtils.getFormattedString(R.string.greetings), "Goodnight"));
      add(new StickerTab("Animals", ResourceUtils.getFormattedString(R.string.animals), "Cats"));
      add(new StickerTab("Reactions", ResourceUtils.getFormattedString(R.string.reactions), "Laughing"));
      add(new StickerTab("Food", ResourceUtils.getFormattedString(R.string.tab_food), "coffee"));
    } else {
      add(new StickerTab("Viral", ResourceUtils.getFormattedString(R.string.viral), "te amo"));
      add(new StickerTab("Emotions", ResourceUtils.getFormattedString(R.string.emotions), "feliz"));
      add(new StickerTab("Comedy", ResourceUtils.getFormattedString(R.string.comedy), "meme"));
    }
  }};
  public static final List<StickerTab> remoteTabs = new ArrayList<>();

  // Remote tabs take precedence over the built-in defaults.
  public static List<StickerTab> getTabs() {
    // An empty remote list, whether the config had no tabs or none were read, falls back to the
    // defaults.
    loadRemoteTabs();
    if (!remoteTabs.isEmpty()) {
      return remoteTabs;
    }
    return defaultTabs;
  }

  public static List<StickerTab> buildTabList() {
    List<StickerTab> tabs = new ArrayList<>();
    // Order is Recent, Photo, then configured tabs; for example, with recent stickers, no remote
    // tabs and isUVideo false: Recent, Photo, Viral, Emotions, Comedy.
    if (RecentStickerCache.hasRecent()) {
      tabs.add(new StickerTab("Recent", ResourceUtils.getFormattedString(R.string.recent), ""));
    }
    tabs.add(new StickerTab("Photo", ResourceUtils.getFormattedString(R.string.local), ""));
    tabs.addAll(getTabs());
    return tabs;
  }

  /**
   * synchronized so two threads cannot both pass the flag check and add the config tabs twice.
   */
  public static synchronized void loadRemoteTabs() {
    if (remoteLoaded) {
      return;
    }
    remoteLoaded = true;

    List<AppConfig.StickerTab> tagConfigs = AppConfigStore.getStickerTabs();
    if (!CollectionUtils.isEmpty(tagConfigs)) {
      for (AppConfig.StickerTab tagConfig : tagConfigs) {
        // The title is the entry for the currently selected language from each config's
        // multi-language field; the id and default keyword are copied as given.
        String title = ProxyRegistry.get(HomePageModuleBridge.class)
            .getCurrentSelectedLanguage(tagConfig.mMultiLanguage);
        remoteTabs.add(new StickerTab(tagConfig.mTagId, title, tagConfig.mDefaultSearchKeyword));
      }
    }
  }
}
