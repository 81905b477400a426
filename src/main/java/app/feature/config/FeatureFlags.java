/*
 * Compile-time switches for this build. Each getter returns its constant, except the five-tab
 * getter, which lets test preferences override it.
 */
package app.feature.config;

import app.config.test.TestConfig;

/**
 * The build's feature switches: which entries, ad placements, watermark style and player this
 * build of the app ships with.
 */
public final class FeatureFlags {

  /**
   * FIVE_TAB is only a default, because isFiveTabEnabled reads the "five_tab" test preference
   * first.
   */
  public static final boolean FIVE_TAB = false;
  public static final boolean AD_OPEN = true;
  public static final boolean DYNAMIC_INSERT_AD = false;
  public static final boolean DOWNLOAD_WITHOUT_LOGIN = true;
  public static final boolean DOWNLOAD_ENTRY = true;
  public static final boolean DETAIL_MUSIC_IMAGE = true;
  public static final boolean WATERMARK = true;
  public static final boolean WATERMARK_OVERLAY = false;
  /**
   * WATERMARK_STYLE is 1, so isWatermarkStyleFour returns false in this build.
   */
  public static final int WATERMARK_STYLE = 1;
  public static final boolean COVER_RATIO_LIMITED = true;
  public static final boolean VOD_PLAYER = false;
  public static final boolean FROM_DRAFT = true;
  public static final boolean MOVE_IMAGE = true;
  public static final boolean DAILY_SELECTION_GUIDE = true;

  /**
   * The private constructor makes this a holder of static members only, with no instances.
   */
  private FeatureFlags() {
  }

  /**
   * Both of these getters return true unconditionally.
   */
  public static boolean isAlwaysEnabled() {
    return true;
  }

  public static boolean isAlwaysAvailable() {
    return true;
  }

  public static boolean isFiveTabEnabled() {
    // A "five_tab" entry in the test preferences overrides the build constant; without one, the
    // constant decides.
    return TestConfig.prefs.getBoolean("five_tab", FIVE_TAB);
  }

  public static boolean isAdOpen() {
    return AD_OPEN;
  }

  public static boolean isDynamicInsertAd() {
    return DYNAMIC_INSERT_AD;
  }

  public static boolean isDownloadWithoutLogin() {
    return DOWNLOAD_WITHOUT_LOGIN;
  }

  public static boolean isDownloadEntryEnabled() {
    return DOWNLOAD_ENTRY;
  }

  public static boolean isDetailMusicImageEnabled() {
    return DETAIL_MUSIC_IMAGE;
  }

  public static boolean hasWatermark() {
    return WATERMARK;
  }

  public static boolean hasWatermarkOverlay() {
    return WATERMARK_OVERLAY;
  }

  public static boolean isWatermarkStyleFour() {
    return WATERMARK_STYLE == 4;
  }

  public static boolean isCoverRatioLimited() {
    return COVER_RATIO_LIMITED;
  }

  public static boolean isUseVodPlayer() {
    return VOD_PLAYER;
  }

  public static boolean isFromDraftEnabled() {
    return FROM_DRAFT;
  }

  public static boolean isMoveImageEnabled() {
    return MOVE_IMAGE;
  }

  public static boolean shouldShowDailySelectionGuide() {
    return DAILY_SELECTION_GUIDE;
  }
}
