/*
 * Gson model of the startup config. Each field is filled from the JSON key named in its
 * SerializedName, and a key absent from the JSON leaves Java's default: null, 0 or false. Nested
 * static classes model the object-valued parts. shareConfig, festivalTheme and the two network
 * hint fields are kept unparsed as JsonElement trees.
 */
package app.feed.response;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import app.feed.model.AdConfig2;
import app.feed.model.LocalizedNames;

import java.util.List;

/**
 * Parts of the startup config that AppConfigStore keeps, one nested class per stored value.
 */
public class AppConfig {
  @SerializedName("ratingDialogTriggerThreshold")
  public RatingDialogTriggerThreshold mRatingDialogTriggerThreshold;

  /**
   * Parsed as a whole number, and a fractional JSON value makes Gson reject the whole config.
   */
  @SerializedName("adInsertWaitingTime")
  public long mAdInsertWaitingTime;

  @SerializedName("ratingDialogConfig")
  public RatingDialogConfig mRatingDialogConfig;

  @SerializedName("shareConfig")
  public JsonElement mShareConfig;

  @SerializedName("deviceConfig")
  public DeviceConfig mDeviceConfig;

  @SerializedName("feedCoverPrefetchCount")
  public int mFeedCoverPrefetchCount;

  @SerializedName("phonecodeInterval")
  public int mPhonecodeInterval;

  /**
   * An absent or null key leaves this null, not an empty list, and the same holds for every list
   * field here.
   */
  @SerializedName("searchTabSequence")
  public List<String> mSearchTabSequence;

  @SerializedName("disabledFeatures")
  public List<String> mDisabledFeatures;

  /**
   * This field and ugcSoundAggregateTabs share the element type UgcSoundAggregateTab, a name with
   * a sort type.
   */
  @SerializedName("musicAggregateTabs")
  public List<UgcSoundAggregateTab> mMusicAggregateTabs;

  @SerializedName("ugcSoundAggregateTabs")
  public List<UgcSoundAggregateTab> mUgcSoundAggregateTabs;

  @SerializedName("festivalTheme")
  public JsonElement mFestivalTheme;

  /**
   * Each tab is keyed by an int tag id, while StickerTab keys its tabs by a string.
   */
  @SerializedName("feedTabs")
  public List<FeedTab> mFeedTabs;

  @SerializedName("stickerTabs")
  public List<StickerTab> mStickerTabs;

  @SerializedName("pushInterval")
  public long mPushInterval;

  /**
   * Primitive boolean, so a missing key reads as false.
   */
  @SerializedName("isShowVLog")
  public boolean mIsShowVLog;

  @SerializedName("logSendInterval")
  public long mLogSendInterval;

  /**
   * The quicConfig key maps to NetworkConfig, which holds both the quic and aegon hints as raw
   * JSON.
   */
  @SerializedName("quicConfig")
  public NetworkConfig mQuicConfig;

  @SerializedName("userAnonymousLikeGroup")
  public int mUserAnonymousLikeGroup;

  @SerializedName("useSystemWebpDecoder")
  public boolean mUseSystemWebpDecoder;

  @SerializedName("emojiList")
  public List<CommentItem> mEmojiList;

  @SerializedName("skipTranscodeConfig")
  public SkipTranscodeConfig mSkipTranscodeConfig;

  @SerializedName("avatarDecorationConfig")
  public List<AvatarDecorationConfig> mAvatarDecorationConfig;

  @SerializedName("preloadConfig")
  public PreloadConfig mPreloadConfig;

  @SerializedName("rickonConfig")
  public RickonConfig mRickonConfig;

  /**
   * AdConfig2 comes from app.feed.model rather than being nested here.
   */
  @SerializedName("adConfig")
  public List<AdConfig2> mAdConfig;

  @SerializedName("bindPhoneTips")
  public String mBindPhoneTips;


  public static class CommentItem {
    @SerializedName("id")
    public int mId;

    @SerializedName("emoji")
    public String mEmoji;
  }

  public static class FeedTab {
    @SerializedName("tagId")
    public int mTagId;

    @SerializedName("isSingleFeed")
    public boolean mIsSingleFeed;

    @SerializedName("isShowStatus")
    public boolean mIsShowStatus;

    @SerializedName("multiLanguage")
    public LocalizedNames mMultiLanguage;
  }

  public static class PreloadConfig {
    @SerializedName("disablePreload")
    public boolean mDisablePreload;

    @SerializedName("enableLowPerformanceMode")
    public boolean mEnableLowPerformanceMode;

    @SerializedName("playerFallbackToPrefetcher")
    public boolean mPlayerFallbackToPrefetcher;

    @SerializedName("playerLoadThreshold")
    public long mPlayerLoadThreshold;

    @SerializedName("preloadCount")
    public int mPreloadCount;
  }

  public static class NetworkConfig {
    @SerializedName("quicHints")
    public JsonElement mQuicHints;

    @SerializedName("aegonHints")
    public JsonElement mAegonHints;
  }

  public static class RatingDialogConfig {
    @SerializedName("ratingTitle")
    public String mRatingTitle;

    @SerializedName("ratingContent")
    public String mRatingContent;

    @SerializedName("ratingThreshold")
    public int mRatingThreshold;
  }

  public static class RatingDialogTriggerThreshold {
    @SerializedName("maxRemindThreshold")
    public int mMaxRemindThreshold;

    @SerializedName("ratingCdTime")
    public long mRatingCdTime;
  }

  public static class SkipTranscodeConfig {
    @SerializedName("enabled")
    public boolean mEnabled;

    @SerializedName("supportAdvancedColorspace")
    public boolean mSupportAdvancedColorspace;

    @SerializedName("maxBytes")
    public long mMaxBytes;
  }

  public static class RickonConfig {
    @SerializedName("uploadMode")
    public int mUploadMode;

    @SerializedName("useFragmentExport")
    public boolean mUseFragmentExport;

    @SerializedName("config")
    public String mConfig;
  }

  public static class UgcSoundAggregateTab {
    @SerializedName("name")
    public String mName;

    @SerializedName("sortType")
    public int mSortType;
  }

  public static class DeviceConfig {
    @SerializedName("cameraApiVer")
    public int mCameraApiVer;
  }

  public static class StickerTab {
    /**
     * A String, unlike FeedTab's int tagId. Gson still accepts a JSON number here and stores it as
     * its text.
     */
    @SerializedName("tagId")
    public String mTagId;
    @SerializedName("multiLanguage")
    public LocalizedNames mMultiLanguage;
    @SerializedName("defaultSearchKeyword")
    public String mDefaultSearchKeyword;
  }

  /**
   * Has no fields, so Gson turns each JSON entry into an empty object and drops its content; only
   * the number of entries survives in the list.
   */
  public static class AvatarDecorationConfig {
  }
}
