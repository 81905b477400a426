/*
 * Keeps the app's general settings, flags, counters and timestamps in one SharedPreferences file
 * and exposes them as static typed getters and setters. Each getter pairs with a setter through an
 * identical key string, and the getter's default is what callers see until the first write. Lists,
 * guides and the location are stored as JSON text and rebuilt through JsonUtils with a Type taken
 * from a token object. Some keys get the prefix from JsonUtils.getKeyPrefix("user"), so those
 * reads and writes depend on what that prefix returns at call time.
 */
package app.bridge;

import android.content.SharedPreferences;

import com.dalrario.kwik.module.impl.status.StatusHeaderItem;

import app.net.api.JsonUtils;
import app.feed.model.GuideInfo;
import app.geo.Coordinate;

import java.util.List;

public final class AppPreferences {
    /**
     * Obtained once when the class loads, and every accessor goes through this field; because it
     * is public and not final, reassigning it sends all later reads and writes to another store.
     */
    public static SharedPreferences prefs = JsonUtils.getPreferences("DefaultPreferenceHelper");

    /**
     * The key spelling "CaculateCacheSize" must match setCaculateCacheSize exactly, or the setter
     * and getter would touch different entries; 0 means nothing was ever stored.
     */
    public static long getCaculateCacheSize() {
        return prefs.getLong("CaculateCacheSize", 0);
    }

    /**
     * The caller chooses the key, and it shares one namespace with the named keys, so
     * getIntValue("startup", 0) reads the same entry as getStartup; SharedPreferences throws
     * ClassCastException if that key holds a non-int value.
     */
    public static int getIntValue(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    /**
     * apply() updates the in-memory map at once and writes to disk in the background, so a
     * following getter already sees the new value.
     */
    public static void setIntValue(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static boolean hasRecordVideo() {
        return prefs.getBoolean("has_record_video", false);
    }

    public static boolean hasSeenPhoto() {
        return prefs.getBoolean("has_seen_photo", false);
    }

    public static boolean hasShowLanguageTip() {
        return prefs.getBoolean("has_show_language_tip", false);
    }

    /**
     * The same key string also appears in DetailPreferences, but that class uses another
     * preferences file, so the two flags are separate entries.
     */
    public static boolean hasShowSlideUpGuide() {
        return prefs.getBoolean("has_show_slide_up_guide", false);
    }

    /**
     * The default is true, so auto play counts as on until setAutoPlayOpen(false) is stored.
     */
    public static boolean isAutoPlayOpen() {
        return prefs.getBoolean("auto_play_open", true);
    }

    /**
     * The key is JsonUtils.getKeyPrefix("user") plus a suffix. setEnableAutoBackupStatus builds it
     * the same way, and a different prefix would read a different entry.
     */
    public static boolean isEnableAutoBackupStatus() {
        return prefs.getBoolean(
                JsonUtils.getKeyPrefix("user") + "enable_auto_backup_status",
                false
        );
    }

    /**
     * Defaults to true when nothing has been stored, unlike most flags here.
     */
    public static boolean isInjectKwaiForceLogin() {
        return prefs.getBoolean("inject_kwai_force_login", true);
    }

    /**
     * Returns "" both when the key was never set and after clearInstallReferrer removed it.
     */
    public static String getInstallReferrer() {
        return prefs.getString("install_referrer", "");
    }

    public static String getKsAccountProtectPrivate() {
        return prefs.getString("ks_account_protect_private", "");
    }

    public static String getKsAccountProtectPublic() {
        return prefs.getString("ks_account_protect_public", "");
    }

    public static long getLastCollectInstalledAppTime() {
        return prefs.getLong("lastCollectInstalledAppTime", 0);
    }

    public static Coordinate getLastLocation() {
        // With the "" default, an absent key reaches fromJson as empty text, so what comes back
        // for a never-set location depends on how JsonUtils.fromJson treats empty input.
        String value = prefs.getString("last_location", "");
        if (value == null) {
            return null;
        }
        // The Type from the token object tells fromJson what to build from the text written by
        // setLastLocation.
        return JsonUtils.fromJson(value, new ModelTypeToken().getType());
    }

    public static GuideInfo getLastMvGuide() {
        // The key uses upper-case "MV", matching setLastMvGuide; the three guide getters share
        // this shape but use separate keys and token types.
        String value = prefs.getString("lastMVGuide", "");
        if (value == null) {
            return null;
        }
        return JsonUtils.fromJson(value, new MvGuideTypeToken().getType());
    }

    public static GuideInfo getLastNewGuide() {
        // Reads the entry written by setLastNewGuide, with the same empty-default path as the
        // other guide getters.
        String value = prefs.getString("lastNewGuide", "");
        if (value == null) {
            return null;
        }
        return JsonUtils.fromJson(value, new NewGuideTypeToken().getType());
    }

    public static GuideInfo getLastPosterGuide() {
        // Reads the entry written by setLastPosterGuide.
        String value = prefs.getString("lastPosterGuide", "");
        if (value == null) {
            return null;
        }
        return JsonUtils.fromJson(value, new PosterGuideTypeToken().getType());
    }

    public static long getLastRatingTime() {
        return prefs.getLong("last_rating_time", 0);
    }

    public static long getLastUploadContactsCheckTime() {
        return prefs.getLong("last_upload_contacts_check_time", 0);
    }

    public static long getLastUploadContactsTime() {
        return prefs.getLong("last_upload_contacts_time", 0);
    }

    public static String getLastUserCountryCode() {
        return prefs.getString("LastUserCountryCode", "");
    }

    public static String getLastUserCountryName() {
        return prefs.getString("LastUserCountryName", "");
    }

    public static String getLastUserPhone() {
        return prefs.getString("LastUserPhone", "");
    }

    public static String getLatestLoginPlatform() {
        return prefs.getString("latestLoginPlatform", "");
    }

    public static List<Integer> getLatestUsedSharePlatformIds() {
        // Unlike the other JSON getters, the default here is the text of an empty JSON array, so
        // an absent key is parsed as an empty list rather than as empty text.
        String value = prefs.getString("latest_used_share_platform_ids", "[]");
        if (value == null) {
            return null;
        }
        return JsonUtils.fromJson(value, new IntegerListTypeToken().getType());
    }

    public static boolean needUploadLanguage() {
        return prefs.getBoolean("need_upload_language", false);
    }

    public static String getOriginChannel() {
        // Falls back to "UNKNOWN" when nothing has been stored under this key.
        return prefs.getString("origin_channel", "UNKNOWN");
    }

    public static int getRequestLocationFindFriends() {
        return prefs.getInt("request_location_find_friends", 0);
    }

    public static int getRequestLocationSelectCity() {
        return prefs.getInt("request_location_select_city", 0);
    }

    public static int getScanCount() {
        return prefs.getInt("scanCount", 0);
    }

    public static int getShortcutBadgerCount() {
        return prefs.getInt("shortcutBadgerCount", 0);
    }

    public static boolean shouldShowNoticeMessageGuideHead() {
        // Defaults to true, so the guide head shows until
        // setShouldShowNoticeMessageGuideHead(false) is stored.
        return prefs.getBoolean("ShouldShowNoticeMessageGuideHead", true);
    }

    public static boolean showFindFriendsTip() {
        return prefs.getBoolean("showFindFriendsTip", false);
    }

    public static void setCurrentLanguageName(String value) {
        prefs.edit().putString("current_language_name", value).apply();
    }

    public static boolean showMvGuide() {
        // Defaults to true, and the key uses upper-case "MV", matching setShowMvGuide.
        return prefs.getBoolean("showMVGuide", true);
    }

    public static String getBindPhoneTips() {
        // Uses the same user prefix as setBindPhoneTips, so the value read depends on the prefix
        // at the time of each call.
        return prefs.getString(
                JsonUtils.getKeyPrefix("user") + "bind_phone_tips",
                ""
        );
    }

    public static boolean showMessageTabTip() {
        return prefs.getBoolean("showMessageTabTip", false);
    }

    public static void setCurrentVersionName(String value) {
        prefs.edit().putString("currentVersionName", value).apply();
    }

    public static int getStartup() {
        return prefs.getInt("startup", 0);
    }

    public static void setInstallReferrer(String value) {
        prefs.edit().putString("install_referrer", value).apply();
    }

    public static int getStatusTagId() {
        // A tag id of 16 is returned until setStatusTagId stores another.
        return prefs.getInt("statusTagId", 16);
    }

    public static void setHasRatingSuccess(boolean value) {
        prefs.edit().putBoolean("has_rating_success", value).apply();
    }

    public static boolean supportEmptyNotification() {
        // Defaults to true.
        return prefs.getBoolean("supportEmptyNotification", true);
    }

    public static void setLastUploadContactsCheckTime(long value) {
        prefs.edit().putLong("last_upload_contacts_check_time", value).apply();
    }

    public static boolean isTextEffectConfigUpdated() {
        return prefs.getBoolean("textEffectConfigUpdated", false);
    }

    public static void setLastUserCountryCode(String value) {
        prefs.edit().putString("LastUserCountryCode", value).apply();
    }

    public static List<StatusHeaderItem> getUploadedStatus() {
        // Built with the same user prefix and suffix as setUploadedStatus, so each prefix keeps
        // its own list.
        String value = prefs.getString(
                JsonUtils.getKeyPrefix("user") + "uploaded_status",
                ""
        );
        if (value == null) {
            return null;
        }
        return JsonUtils.fromJson(value, new StatusHeaderListTypeToken().getType());
    }

    public static void setLastUserCountryName(String value) {
        prefs.edit().putString("LastUserCountryName", value).apply();
    }

    public static long getVisitStatusTimestamp() {
        return prefs.getLong("visit_status_timestamp", 0);
    }

    public static void setLastUserPhone(String value) {
        prefs.edit().putString("LastUserPhone", value).apply();
    }

    public static void clearInstallReferrer() {
        // Removes the entry instead of storing "", so later reads fall back to the getter's
        // default.
        prefs.edit().remove("install_referrer").apply();
    }

    public static String getCountryIso() {
        // Returns "CN" until setCountryIso stores a value.
        return prefs.getString("country_iso", "CN");
    }

    public static void setLatestVersionName(String value) {
        prefs.edit().putString("latestVersionName", value).apply();
    }

    public static String getCurrentLanguageName() {
        return prefs.getString("current_language_name", "");
    }

    public static String getCurrentServerTabVersionName() {
        return prefs.getString("currentServerTabVersionName", "");
    }

    public static String getCurrentVersionName() {
        return prefs.getString("currentVersionName", "");
    }

    public static void setSupportEmptyNotification(boolean value) {
        prefs.edit().putBoolean("supportEmptyNotification", value).apply();
    }

    public static int getFacebookFriendsNum() {
        // A default of -1 lets callers tell a stored count of 0 from no count stored at all.
        return prefs.getInt("facebook_friends_num", -1);
    }

    public static long getFeedListRequestTimes() {
        return prefs.getLong("feed_list_request_times", 0);
    }

    public static long getFileCacheSize() {
        return prefs.getLong("FileCacheSize", 0);
    }

    public static boolean hasClickAutoPlay() {
        return prefs.getBoolean("hasClickAutoPlay", false);
    }

    public static boolean hasInstallAutoPlayFeed() {
        return prefs.getBoolean("has_install_auto_play_feed", false);
    }

    public static boolean hasMixedVideoDir() {
        return prefs.getBoolean("has_mixed_video_dir", false);
    }

    public static boolean hasNewDownload() {
        return prefs.getBoolean("has_new_download", false);
    }

    public static boolean hasRatingSuccess() {
        return prefs.getBoolean("has_rating_success", false);
    }

    public static void setBindPhoneTips(String value) {
        prefs.edit()
                .putString(JsonUtils.getKeyPrefix("user") + "bind_phone_tips", value)
                .apply();
    }

    public static void setCountryIso(String value) {
        prefs.edit().putString("country_iso", value).apply();
    }

    public static void setColdLaunchCountVersionCode(int value) {
        prefs.edit().putInt("ColdLaunchCountVersionCode", value).apply();
    }

    public static void setContactCloseCount(int value) {
        prefs.edit().putInt("contact_close_count", value).apply();
    }

    public static void setFeedListRequestTimes(long value) {
        prefs.edit().putLong("feed_list_request_times", value).apply();
    }

    public static long getAverageScanTime() {
        return prefs.getLong("averageScanTime", 0);
    }

    public static long getAverageTimeOfWriteOneFrame() {
        return prefs.getLong("average_time_of_write_one_frame", 0);
    }

    public static void setCaculateCacheSize(long value) {
        prefs.edit().putLong("CaculateCacheSize", value).apply();
    }

    public static void setLastRatingTime(long value) {
        prefs.edit().putLong("last_rating_time", value).apply();
    }

    public static int getColdLaunchCount() {
        // The cold launch count starts at 1 when nothing is stored, not at 0.
        return prefs.getInt("ColdLaunchCount", 1);
    }

    public static void setHasRecordVideo(boolean value) {
        prefs.edit().putBoolean("has_record_video", value).apply();
    }

    public static void setLastUploadContactsTime(long value) {
        prefs.edit().putLong("last_upload_contacts_time", value).apply();
    }

    public static void setStartup(int value) {
        prefs.edit().putInt("startup", value).apply();
    }

    public static void setInjectKwaiForceLogin(boolean value) {
        prefs.edit().putBoolean("inject_kwai_force_login", value).apply();
    }

    public static void setLatestLoginPlatform(String value) {
        prefs.edit().putString("latestLoginPlatform", value).apply();
    }

    public static void setShouldShowNoticeMessageGuideHead(boolean value) {
        prefs.edit().putBoolean("ShouldShowNoticeMessageGuideHead", value).apply();
    }

    public static void setShowFindFriendsTip(boolean value) {
        prefs.edit().putBoolean("showFindFriendsTip", value).apply();
    }

    public static void setShowMessageTabTip(boolean value) {
        prefs.edit().putBoolean("showMessageTabTip", value).apply();
    }

    public static void setShowMvGuide(boolean value) {
        prefs.edit().putBoolean("showMVGuide", value).apply();
    }

    public static void setTextEffectConfigUpdated(boolean value) {
        prefs.edit().putBoolean("textEffectConfigUpdated", value).apply();
    }

    public static void setEnableAutoBackupStatus(boolean enable) {
        // The key must be built exactly as in isEnableAutoBackupStatus, or the flag would be
        // written to an entry the getter never reads.
        prefs.edit()
                .putBoolean(
                        JsonUtils.getKeyPrefix("user") + "enable_auto_backup_status",
                        enable
                )
                .apply();
    }

    public static void setLatestUsedSharePlatformIds(List<Integer> ids) {
        // Stores the list as JSON text, which getLatestUsedSharePlatformIds parses back into a
        // list of integers.
        prefs.edit().putString("latest_used_share_platform_ids", JsonUtils.toJson(ids)).apply();
    }

    public static void setColdLaunchCount(int value) {
        prefs.edit().putInt("ColdLaunchCount", value).apply();
    }

    public static void setCurrentLanguageId(String value) {
        prefs.edit().putString("current_language_id", value).apply();
    }

    public static void setContactLastCloseTime(long value) {
        prefs.edit().putLong("contact_last_close_time", value).apply();
    }

    public static void setContactFriendsNum(int value) {
        prefs.edit().putInt("contact_friends_num", value).apply();
    }

    public static void setLastCollectInstalledAppTime(long value) {
        prefs.edit().putLong("lastCollectInstalledAppTime", value).apply();
    }

    public static int getCancelRatingCount() {
        return prefs.getInt("cancel_rating_count", 0);
    }

    public static void setKsAccountProtectPrivate(String value) {
        prefs.edit().putString("ks_account_protect_private", value).apply();
    }

    public static int getColdLaunchCountVersionCode() {
        // Returns 100 until a version code has been stored.
        return prefs.getInt("ColdLaunchCountVersionCode", 100);
    }

    public static void setHasSeenPhoto(boolean value) {
        prefs.edit().putBoolean("has_seen_photo", value).apply();
    }

    public static int getContactFriendsNum() {
        // -1 marks that no contact friend count has been stored yet.
        return prefs.getInt("contact_friends_num", -1);
    }

    public static long getContactLastCloseTime() {
        return prefs.getLong("contact_last_close_time", 0);
    }

    public static void setNeedUploadLanguage(boolean value) {
        prefs.edit().putBoolean("need_upload_language", value).apply();
    }

    public static String getCurrentLanguageId() {
        return prefs.getString("current_language_id", "");
    }

    public static boolean isActiveUserAppsflyerReported() {
        return prefs.getBoolean("active_user_appsflyer_reported", false);
    }

    public static void setAverageScanTime(long value) {
        prefs.edit().putLong("averageScanTime", value).apply();
    }

    public static void setHasInstallAutoPlayFeed(boolean value) {
        prefs.edit().putBoolean("has_install_auto_play_feed", value).apply();
    }

    public static void setFacebookFriendsNum(int value) {
        prefs.edit().putInt("facebook_friends_num", value).apply();
    }

    public static void setHasNewDownload(boolean value) {
        prefs.edit().putBoolean("has_new_download", value).apply();
    }

    public static void setLastScanTime(long value) {
        prefs.edit().putLong("lastScanTime", value).apply();
    }

    public static void setKsAccountProtectPublic(String value) {
        prefs.edit().putString("ks_account_protect_public", value).apply();
    }

    public static void setShortcutBadgerCount(int value) {
        prefs.edit().putInt("shortcutBadgerCount", value).apply();
    }

    public static void setHasShowLanguageTip(boolean value) {
        prefs.edit().putBoolean("has_show_language_tip", value).apply();
    }

    public static void setStatusTagId(int value) {
        prefs.edit().putInt("statusTagId", value).apply();
    }

    public static void setActiveUserAppsflyerReported(boolean value) {
        prefs.edit().putBoolean("active_user_appsflyer_reported", value).apply();
    }

    public static void setAutoPlayOpen(boolean value) {
        prefs.edit().putBoolean("auto_play_open", value).apply();
    }

    public static void setHasClickAutoPlay(boolean value) {
        prefs.edit().putBoolean("hasClickAutoPlay", value).apply();
    }

    public static void setCurrentServerTabVersionName(String value) {
        prefs.edit().putString("currentServerTabVersionName", value).apply();
    }

    public static void setHasMixedVideoDir(boolean value) {
        prefs.edit().putBoolean("has_mixed_video_dir", value).apply();
    }

    public static void setRequestLocationFindFriends(int value) {
        prefs.edit().putInt("request_location_find_friends", value).apply();
    }

    public static void setRequestLocationSelectCity(int value) {
        prefs.edit().putInt("request_location_select_city", value).apply();
    }

    public static void setScanCount(int value) {
        prefs.edit().putInt("scanCount", value).apply();
    }

    public static void setUploadedStatus(List<StatusHeaderItem> uploadedStatus) {
        // Serializes the whole list and replaces the previous value under the user-prefixed key,
        // so callers must pass the full list.
        prefs.edit()
                .putString(
                        JsonUtils.getKeyPrefix("user") + "uploaded_status",
                        JsonUtils.toJson(uploadedStatus)
                )
                .apply();
    }

    public static int getContactCloseCount() {
        return prefs.getInt("contact_close_count", 0);
    }

    public static void setVisitStatusTimestamp(long timestamp) {
        prefs.edit().putLong("visit_status_timestamp", timestamp).apply();
    }

    public static void setCancelRatingCount(int value) {
        prefs.edit().putInt("cancel_rating_count", value).apply();
    }

    public static void setAverageTimeOfWriteOneFrame(long value) {
        prefs.edit().putLong("average_time_of_write_one_frame", value).apply();
    }

    public static void setLastPosterGuide(GuideInfo value) {
        // Serializes the guide to JSON under "lastPosterGuide", read back by getLastPosterGuide.
        prefs.edit().putString("lastPosterGuide", JsonUtils.toJson(value)).apply();
    }

    public static void setLastLocation(Coordinate value) {
        // Stores the coordinate as JSON text under "last_location", which getLastLocation parses
        // back.
        prefs.edit().putString("last_location", JsonUtils.toJson(value)).apply();
    }

    public static void setLastNewGuide(GuideInfo value) {
        prefs.edit().putString("lastNewGuide", JsonUtils.toJson(value)).apply();
    }

    public static void setLastMvGuide(GuideInfo value) {
        // Writes under "lastMVGuide", the same upper-case spelling getLastMvGuide reads.
        prefs.edit().putString("lastMVGuide", JsonUtils.toJson(value)).apply();
    }
}
