/*
 * Stores app configuration in one SharedPreferences file and reads it back with defaults. The save
 * methods take response objects and copy primitive fields with typed puts. They serialize nested
 * objects and lists with JsonUtils.toJson, then commit the whole batch with one apply. The getters
 * read the same key strings and return the default while a key is absent. JSON values are parsed
 * back through JsonUtils.fromJson with a Gson type token. A getter only sees server values after
 * its matching save method has run, and a few keys carry a prefix from
 * JsonUtils.getKeyPrefix("user").
 */
package app.bridge;

import android.content.SharedPreferences;

import com.dalrario.kwik.model.EncodeConfig;
import com.dalrario.kwik.model.LikeAnimConfig;
import com.dalrario.kwik.model.MoveEncodeConfig;
import com.dalrario.kwik.model.MvEncodeConfig;
import com.dalrario.kwik.model.PhotoMovieEncodeConfig;
import com.dalrario.kwik.model.response.StartupResponse;

import app.feed.model.AdConfig2;
import app.feed.model.CvdConfig;
import app.feed.response.AppConfig;
import app.feed.response.EncodeConfigBundle;
import app.feed.response.ExperimentConfigHolder;
import app.feed.response.SecurityConfig;
import app.net.api.JsonUtils;

import java.util.List;

public final class AppConfigStore {
  /**
   * Every accessor reads and writes through this one instance, assigned in the static block below.
   */
  public static SharedPreferences prefs;

  static {
    // This runs when the class initializes, so the first call to any method here opens the
    // "ModelPreferenceHelper" store.
    prefs = JsonUtils.getPreferences("ModelPreferenceHelper");
  }

  /**
   * The default of 5 applies only while the key is absent. Android's getInt throws
   * ClassCastException if the key holds a value of another type.
   */
  public static int getPartFileUploadInterval () {
    return prefs.getInt("part_file_upload_interval", 5);
  }

  public static long getPartFileUploadThreshold () {
    return prefs.getLong("part_file_upload_threshold", 0);
  }

  public static int getPartFileUploadTimes () {
    return prefs.getInt("part_file_upload_times", 3);
  }

  public static int getPhonecodeInterval () {
    return prefs.getInt("phonecode_interval", 60);
  }

  /**
   * The JSON getters share one shape. Each reads the string with a default of "{}" for objects or
   * "[]" for lists, returns null without parsing if the string is null, and otherwise parses with
   * the type token's generic Type. The token keeps generic arguments, such as a list's element
   * type, that the cast alone would lose to erasure.
   */
  public static PhotoMovieEncodeConfig getPhotoMovieEncodeConfig () {
    String json = prefs.getString("photo_movie_encode_config", "{}");
    if (json == null) {
      return null;
    }
    return (PhotoMovieEncodeConfig) JsonUtils.fromJson(json, new PhotoMovieEncodeConfigType().getType());
  }

  /**
   * Reads what saveAppConfig stores from mPreloadConfig. With nothing saved, the "{}" default is
   * what gets parsed.
   */
  public static AppConfig.PreloadConfig getPreloadConfig () {
    String json = prefs.getString("preloadConfig", "{}");
    if (json == null) {
      return null;
    }
    return (AppConfig.PreloadConfig) JsonUtils.fromJson(json, new PreloadConfigType().getType());
  }

  /**
   * The value is saved from AppConfig.mQuicConfig but parsed as AppConfig.NetworkConfig through
   * QuicConfigType, so the saved and parsed types must stay compatible.
   */
  public static AppConfig.NetworkConfig getQuicConfig () {
    String json = prefs.getString("quicConfig", "{}");
    if (json == null) {
      return null;
    }
    return (AppConfig.NetworkConfig) JsonUtils.fromJson(json, new QuicConfigType().getType());
  }

  public static AppConfig.RatingDialogConfig getRatingDialogConfig () {
    String json = prefs.getString("ratingDialogConfig", "{}");
    if (json == null) {
      return null;
    }
    return (AppConfig.RatingDialogConfig) JsonUtils.fromJson(json, new RatingDialogConfigType().getType());
  }

  /**
   * Reads the JSON that saveAppConfig writes from mRatingDialogTriggerThreshold.
   */
  public static AppConfig.RatingDialogTriggerThreshold getRatingDialogTriggerThreshold () {
    String json = prefs.getString("ratingDialogTriggerThreshold", "{}");
    if (json == null) {
      return null;
    }
    return (AppConfig.RatingDialogTriggerThreshold) JsonUtils.fromJson(json, new RatingDialogTriggerThresholdType().getType());
  }

  /**
   * Filled by saveStartupResponse from StartupResponse.mRebindApplealOn. It stays false until
   * then.
   */
  public static boolean isRebindAppealOn () {
    return prefs.getBoolean("rebind_appeal_on", false);
  }

  public static AppConfig.RickonConfig getRickonConfig () {
    String json = prefs.getString("rickonConfig", "{}");
    if (json == null) {
      return null;
    }
    return (AppConfig.RickonConfig) JsonUtils.fromJson(json, new RickonConfigType().getType());
  }

  /**
   * Reads the JSON array saved from saveAppConfig's mSearchTabSequence.
   */
  public static List<String> getSearchTabSequence () {
    String json = prefs.getString("search_tab_sequence", "[]");
    if (json == null) {
      return null;
    }
    return (List<String>) JsonUtils.fromJson(json, new StringListTypeToken().getType());
  }

  /**
   * saveSecurityConfig writes this key as a JSON array from mSecurityAppPackageNames.
   */
  public static List<String> getSecurityAppPackageNames () {
    String json = prefs.getString("security_app_package_names", "[]");
    if (json == null) {
      return null;
    }
    return (List<String>) JsonUtils.fromJson(json, new SecurityAppPackageNamesType().getType());
  }

  public static int getSegmentMaxThread () {
    return prefs.getInt("segment_max_thread", 0);
  }

  public static boolean isSegmentOn () {
    return prefs.getBoolean("segment_on", false);
  }

  /**
   * Filled by saveStartupResponse from mShowRatingDialog.
   */
  public static boolean isShowRatingDialog () {
    return prefs.getBoolean("show_rating_dialog", false);
  }

  public static AppConfig.SkipTranscodeConfig getSkipTranscodeConfig () {
    String json = prefs.getString("skipTranscodeConfig", "{}");
    if (json == null) {
      return null;
    }
    return (AppConfig.SkipTranscodeConfig) JsonUtils.fromJson(json, new SkipTranscodeConfigType().getType());
  }

  public static List<AppConfig.StickerTab> getStickerTabs () {
    String json = prefs.getString("stickerTabs", "[]");
    if (json == null) {
      return null;
    }
    return (List<AppConfig.StickerTab>) JsonUtils.fromJson(json, new StickerTabsType().getType());
  }

  /**
   * The default here is "" rather than "[]". With nothing stored, the result is whatever
   * JsonUtils.fromJson returns for empty input. Both setUgcSoundAggregateTabs and saveAppConfig
   * write this key, and the later apply wins.
   */
  public static List<AppConfig.UgcSoundAggregateTab> getUgcSoundAggregateTabs () {
    String json = prefs.getString("ugc_sound_aggregate_tabs", "");
    if (json == null) {
      return null;
    }
    return (List<AppConfig.UgcSoundAggregateTab>) JsonUtils.fromJson(json, new UgcSoundAggregateTabsType().getType());
  }

  /**
   * Stays -1L until saveSecurityConfig stores mUploadContactsInterval.
   */
  public static long getUploadContactsInterval () {
    return prefs.getLong("upload_contacts_interval", -1L);
  }

  public static float getUploadContactsPercentage () {
    return prefs.getFloat("upload_contacts_percentage", 0.0F);
  }

  public static boolean isUseSystemWebpDecoder () {
    return prefs.getBoolean("useSystemWebpDecoder", false);
  }

  public static int getUserAnonymousLikeGroup () {
    return prefs.getInt("userAnonymousLikeGroup", 0);
  }

  /**
   * The key is the "user" prefix followed by "bind_phone". getBindPhone builds the same key, and
   * any change to the prefix call must be made in both places, or they read and write different
   * entries.
   */
  public static void setBindPhone (String bindPhone) {
    prefs.edit().putString(JsonUtils.getKeyPrefix("user") + "bind_phone", bindPhone).apply();
  }

  /**
   * Stays 6000 until saveAppConfig stores mAdInsertWaitingTime.
   */
  public static long getAdInsertWaitingTime () {
    return prefs.getLong("ad_insert_waiting_time", 6000);
  }

  /**
   * Stays 0.01F until saveStartupResponse stores mApiSuccessLogRatio.
   */
  public static float getApiSuccessLogRatio () {
    return prefs.getFloat("api_success_log_ratio", 0.01F);
  }

  /**
   * Like getUgcSoundAggregateTabs, this defaults to "" rather than "[]". The key is written by
   * saveAppConfig from mAvatarDecorationConfig.
   */
  public static List<AppConfig.AvatarDecorationConfig> getAvatarDecorationConfig () {
    String json = prefs.getString("avatarDecorationConfig", "");
    if (json == null) {
      return null;
    }
    return (List<AppConfig.AvatarDecorationConfig>) JsonUtils.fromJson(json, new AvatarDecorationConfigType().getType());
  }

  public static String getBindPhone () {
    return prefs.getString(JsonUtils.getKeyPrefix("user") + "bind_phone", "");
  }

  public static boolean isDataNetworkSegmentOn () {
    return prefs.getBoolean("data_network_segment_on", false);
  }

  /**
   * saveAppConfig saves this from mDeviceConfig under "device_config". It is parsed with the Type
   * from ItemTypeToken.
   */
  public static AppConfig.DeviceConfig getDeviceConfig () {
    String json = prefs.getString("device_config", "{}");
    if (json == null) {
      return null;
    }
    return (AppConfig.DeviceConfig) JsonUtils.fromJson(json, new ItemTypeToken().getType());
  }

  /**
   * The "diable_log" key is filled from StartupResponse.mClientProtoLogOff. The spelling must
   * match saveStartupResponse exactly, or this stays false.
   */
  public static boolean isDiableLog () {
    return prefs.getBoolean("diable_log", false);
  }

  /**
   * Reads the JSON array saved from saveAppConfig's mDisabledFeatures.
   */
  public static List<String> getDisabledFeatures () {
    String json = prefs.getString("disabled_features", "[]");
    if (json == null) {
      return null;
    }
    return (List<String>) JsonUtils.fromJson(json, new StringListTypeTokenAlt().getType());
  }

  public static String getDoubleLikeDrawable () {
    return prefs.getString("double_like_drawable", "");
  }

  /**
   * saveMediaConfigs writes this from mDecodeConfig under "editorsdk_decode_config".
   */
  public static CvdConfig getEditorSdkDecodeConfig () {
    String json = prefs.getString("editorsdk_decode_config", "{}");
    if (json == null) {
      return null;
    }
    return (CvdConfig) JsonUtils.fromJson(json, new EditorSdkDecodeConfigType().getType());
  }

  public static List<AppConfig.CommentItem> getEmojiList () {
    // The default is an inline JSON array of eight id/value items. It is used until saveAppConfig
    // stores mEmojiList under "emoji_list".
    String json = prefs.getString("emoji_list", "[{\"id\":1,\"emoji\":\ud83c\udf39},{\"id\":2,\"emoji\":\ud83d\ude04},{\"id\":3,\"emoji\":\ud83d\ude02},{\"id\":4,\"emoji\":\ud83d\udc4b\ud83c\udffb},{\"id\":5,\"emoji\":\ud83d\ude2d},{\"id\":6,\"emoji\":\ud83c\udf81},{\"id\":7,\"emoji\":\u2764\ufe0f},{\"id\":8,\"emoji\":\ud83d\udc4d\ud83c\udffb}]");
    if (json == null) {
      return null;
    }
    return (List<AppConfig.CommentItem>) JsonUtils.fromJson(json, new EmojiListType().getType());
  }

  public static boolean isEnableKwaiId () {
    return prefs.getBoolean("enable_kwai_id", false);
  }

  /**
   * Written by saveMediaConfigs from mEncodeConfig.
   */
  public static EncodeConfig getEncodeConfig () {
    String json = prefs.getString("encode_config", "{}");
    if (json == null) {
      return null;
    }
    return (EncodeConfig) JsonUtils.fromJson(json, new EncodeConfigType().getType());
  }

  /**
   * setExperimentConfig stores only the holder's mConfig, so this returns the inner
   * ExperimentConfig and not the holder.
   */
  public static ExperimentConfigHolder.ExperimentConfig getExperimentConfig () {
    String json = prefs.getString("experiment_config", "{}");
    if (json == null) {
      return null;
    }
    return (ExperimentConfigHolder.ExperimentConfig) JsonUtils.fromJson(json, new ExperimentConfigType().getType());
  }

  /**
   * One of three strings written together by setLikeAnimConfig. It is "" until that runs.
   */
  public static String getExplodeDrawable () {
    return prefs.getString("explode_drawable", "");
  }

  /**
   * Stays 4 until saveAppConfig stores mFeedCoverPrefetchCount.
   */
  public static int getFeedCoverPrefetchCount () {
    return prefs.getInt("feed_cover_prefetch_count", 4);
  }

  public static List<AppConfig.FeedTab> getFeedTabs () {
    String json = prefs.getString("feedTabs", "[]");
    if (json == null) {
      return null;
    }
    return (List<AppConfig.FeedTab>) JsonUtils.fromJson(json, new FeedTabsType().getType());
  }

  public static float getImageStatisticRatio () {
    return prefs.getFloat("image_statistic_ratio", 0.01F);
  }

  /**
   * Uses the same prefixed key as setLatestFansInsertTime. It returns 0L until the first set.
   */
  public static long getLatestFansInsertTime () {
    return prefs.getLong(JsonUtils.getKeyPrefix("user") + "latest_fans_insert_time", 0L);
  }

  /**
   * Uses the same prefixed key as setLatestNoticeInsertTime. It returns 0L until the first set.
   */
  public static long getLatestNoticeInsertTime () {
    return prefs.getLong(JsonUtils.getKeyPrefix("user") + "latest_notice_insert_time", 0L);
  }

  public static String getLikeDrawable () {
    return prefs.getString("like_drawable", "");
  }

  /**
   * Stays 0L until saveAppConfig stores mLogSendInterval.
   */
  public static long getLogSendInterval () {
    return prefs.getLong("logSendInterval", 0L);
  }

  public static MoveEncodeConfig getMoveEncodeConfig () {
    String json = prefs.getString("move_encode_config", "{}");
    if (json == null) {
      return null;
    }
    return (MoveEncodeConfig) JsonUtils.fromJson(json, new MoveEncodeConfigType().getType());
  }

  /**
   * The default is "". The list has the same element type as getUgcSoundAggregateTabs, but it
   * reads "music_aggregate_tabs" and parses with ItemListTypeToken's Type.
   */
  public static List<AppConfig.UgcSoundAggregateTab> getMusicAggregateTabs () {
    String json = prefs.getString("music_aggregate_tabs", "");
    if (json == null) {
      return null;
    }
    return (List<AppConfig.UgcSoundAggregateTab>) JsonUtils.fromJson(json, new ItemListTypeToken().getType());
  }

  public static MvEncodeConfig getMvEncodeConfig () {
    String json = prefs.getString("mv_encode_config", "{}");
    if (json == null) {
      return null;
    }
    return (MvEncodeConfig) JsonUtils.fromJson(json, new MvEncodeConfigType().getType());
  }

  /**
   * Writes five encode and decode configs in one editor, so a single apply stores them together.
   * Each key is read back by its own getter. The configs argument is dereferenced directly, so it
   * must be non-null.
   */
  public static void saveMediaConfigs (EncodeConfigBundle configs) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("encode_config", JsonUtils.toJson(configs.mEncodeConfig));
    editor.putString("mv_encode_config", JsonUtils.toJson(configs.mMvEncodeConfig));
    editor.putString("move_encode_config", JsonUtils.toJson(configs.mMoveEncodeConfig));
    editor.putString("photo_movie_encode_config", JsonUtils.toJson(configs.mPhotoMovieEncodeConfig));
    editor.putString("editorsdk_decode_config", JsonUtils.toJson(configs.mDecodeConfig));
    // On Android, apply updates the in-memory map at once and writes to disk in the background, so
    // getters called right after this see the new values.
    editor.apply();
  }

  /**
   * saveAppConfig also writes this key, and whichever apply runs later decides what
   * getUgcSoundAggregateTabs returns.
   */
  public static void setUgcSoundAggregateTabs (List<AppConfig.UgcSoundAggregateTab> ugcSoundAggregateTabs) {
    prefs.edit().putString("ugc_sound_aggregate_tabs", JsonUtils.toJson(ugcSoundAggregateTabs)).apply();
  }

  public static void setLatestNoticeInsertTime (long insertTime) {
    prefs.edit().putLong(JsonUtils.getKeyPrefix("user") + "latest_notice_insert_time", insertTime).apply();
  }

  /**
   * Copies ten flags and ratios from the startup response in one batch. Some key names differ from
   * their fields; for example, mClientProtoLogOff goes to "diable_log" and mIsXiaomiPushDisabled
   * goes to "disabledXiaomiPush".
   */
  public static void saveStartupResponse (StartupResponse response) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putFloat("api_success_log_ratio", response.mApiSuccessLogRatio);
    editor.putBoolean("show_rating_dialog", response.mShowRatingDialog);
    editor.putBoolean("rebind_appeal_on", response.mRebindApplealOn);
    editor.putBoolean("enableUploadAtlas", response.mEnableUploadAtlas);
    editor.putBoolean("diable_log", response.mClientProtoLogOff);
    editor.putBoolean("disable_web_https", response.mDisableWebHttps);
    editor.putBoolean("enable_kwai_id", response.mEnableKwaiId);
    editor.putFloat("image_statistic_ratio", response.mImageStatisticRatio);
    editor.putBoolean("block_push_sdk_invoke_app", response.mBlockPushSdkInvokeApp);
    editor.putBoolean("disabledXiaomiPush", response.mIsXiaomiPushDisabled);
    editor.apply();
  }

  public static void setLatestFansInsertTime (long insertTime) {
    prefs.edit().putLong(JsonUtils.getKeyPrefix("user") + "latest_fans_insert_time", insertTime).apply();
  }

  /**
   * Stores the package-name list as JSON plus the two contact-upload values read by
   * getUploadContactsInterval and getUploadContactsPercentage. The config argument must be
   * non-null.
   */
  public static void saveSecurityConfig (SecurityConfig config) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("security_app_package_names", JsonUtils.toJson(config.mSecurityAppPackageNames));
    editor.putLong("upload_contacts_interval", config.mUploadContactsInterval);
    editor.putFloat("upload_contacts_percentage", config.mUploadContactsPercentage);
    editor.apply();
  }

  /**
   * The default is "" rather than "[]", so with nothing stored the result depends on how
   * JsonUtils.fromJson treats empty input.
   */
  public static List<AdConfig2> getAdConfig () {
    String json = prefs.getString("adConfig", "");
    if (json == null) {
      return null;
    }
    return (List<AdConfig2>) JsonUtils.fromJson(json, new AdConfigType().getType());
  }

  /**
   * This shares the "adConfig" key with saveAppConfig. Whichever apply runs later decides what
   * getAdConfig returns.
   */
  public static void setAdConfig (List<AdConfig2> adConfig) {
    prefs.edit().putString("adConfig", JsonUtils.toJson(adConfig)).apply();
  }

  /**
   * Writes 26 entries in one batch. Nested objects and lists go in as JSON strings, and primitives
   * go in with typed puts. It overwrites "ugc_sound_aggregate_tabs" and "adConfig", which their
   * own setters also write.
   */
  public static void saveAppConfig (AppConfig config) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("ratingDialogTriggerThreshold", JsonUtils.toJson(config.mRatingDialogTriggerThreshold));
    editor.putLong("ad_insert_waiting_time", config.mAdInsertWaitingTime);
    editor.putString("ratingDialogConfig", JsonUtils.toJson(config.mRatingDialogConfig));
    editor.putString("share_config", JsonUtils.toJson(config.mShareConfig));
    editor.putString("device_config", JsonUtils.toJson(config.mDeviceConfig));
    editor.putInt("feed_cover_prefetch_count", config.mFeedCoverPrefetchCount);
    editor.putInt("phonecode_interval", config.mPhonecodeInterval);
    editor.putString("search_tab_sequence", JsonUtils.toJson(config.mSearchTabSequence));
    editor.putString("disabled_features", JsonUtils.toJson(config.mDisabledFeatures));
    editor.putString("music_aggregate_tabs", JsonUtils.toJson(config.mMusicAggregateTabs));
    editor.putString("ugc_sound_aggregate_tabs", JsonUtils.toJson(config.mUgcSoundAggregateTabs));
    editor.putString("festival_theme", JsonUtils.toJson(config.mFestivalTheme));
    editor.putString("feedTabs", JsonUtils.toJson(config.mFeedTabs));
    editor.putString("stickerTabs", JsonUtils.toJson(config.mStickerTabs));
    editor.putLong("pushInterval", config.mPushInterval);
    editor.putBoolean("isShowVLog", config.mIsShowVLog);
    editor.putLong("logSendInterval", config.mLogSendInterval);
    editor.putString("quicConfig", JsonUtils.toJson(config.mQuicConfig));
    editor.putInt("userAnonymousLikeGroup", config.mUserAnonymousLikeGroup);
    editor.putBoolean("useSystemWebpDecoder", config.mUseSystemWebpDecoder);
    editor.putString("emoji_list", JsonUtils.toJson(config.mEmojiList));
    editor.putString("skipTranscodeConfig", JsonUtils.toJson(config.mSkipTranscodeConfig));
    editor.putString("avatarDecorationConfig", JsonUtils.toJson(config.mAvatarDecorationConfig));
    editor.putString("preloadConfig", JsonUtils.toJson(config.mPreloadConfig));
    editor.putString("rickonConfig", JsonUtils.toJson(config.mRickonConfig));
    editor.putString("adConfig", JsonUtils.toJson(config.mAdConfig));
    editor.apply();
  }

  /**
   * Only config.mConfig is persisted, so getExperimentConfig parses it back as
   * ExperimentConfigHolder.ExperimentConfig.
   */
  public static void setExperimentConfig (ExperimentConfigHolder config) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("experiment_config", JsonUtils.toJson(config.mConfig));
    editor.apply();
  }

  /**
   * Stores the three plain strings read by getLikeDrawable, getDoubleLikeDrawable and
   * getExplodeDrawable.
   */
  public static void setLikeAnimConfig (LikeAnimConfig config) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("like_drawable", config.mLikeDrawable);
    editor.putString("double_like_drawable", config.mDoubleLikeDrawable);
    editor.putString("explode_drawable", config.mExplodeDrawable);
    editor.apply();
  }
}
