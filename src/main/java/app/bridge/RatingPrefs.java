package app.bridge;

import android.content.SharedPreferences;

import app.net.api.JsonUtils;

public final class RatingPrefs {
    public static SharedPreferences prefs;

    public static void setFirstStartTimestamp(long paramLong) {
        prefs.edit().putLong("firstStartTimestamp", paramLong).apply();
    }

    public static void setPlayVideoTime(long paramLong) {
        prefs.edit().putLong("playVideoTime", paramLong).apply();
    }

    public static long getFirstStartTimestamp() {
        // Returns 0 until the first start is recorded, so 0 means unset.
        return prefs.getLong("firstStartTimestamp", 0L);
    }

    public static boolean getShowRating() {
        // The rating prompt is enabled by default until setShowRating(false) is stored.
        return prefs.getBoolean("isShowRating", true);
    }

    public static int getPlayVideoNumber() {
        // Counters are read and written through separate calls, and the setters overwrite rather
        // than add. Two callers doing get plus 1 then set at the same time can lose a count. For
        // example, both read 4 and both write 5.
        return prefs.getInt("playVideoNumber", 0);
    }

    public static long getPlayVideoTime() {
        return prefs.getLong("playVideoTime", 0L);
    }

    public static int getShareVideoNumber() {
        return prefs.getInt("shareVideoNumber", 0);
    }

    public static long getSingleStartPlayTime() {
        return prefs.getLong("singleStartPlayTime", 0L);
    }

    public static int getDownloadVideoNumber() {
        return prefs.getInt("downloadVideoNumber", 0);
    }

    public static void setPlayVideoNumber(int paramInt) {
        prefs.edit().putInt("playVideoNumber", paramInt).apply();
    }

    public static void setShareVideoNumber(int paramInt) {
        prefs.edit().putInt("shareVideoNumber", paramInt).apply();
    }

    public static void setDownloadVideoNumber(int paramInt) {
        prefs.edit().putInt("downloadVideoNumber", paramInt).apply();
    }

    public static String getFirstPostVideoId() {
        // Returns an empty string when no first post id has been stored.
        return prefs.getString("firstPostVideoId", "");
    }

    public static void setSingleStartPlayTime(long paramLong) {
        prefs.edit().putLong("singleStartPlayTime", paramLong).apply();
    }

    public static void setFirstPostVideoId(String paramString) {
        prefs.edit().putString("firstPostVideoId", paramString).apply();
    }

    public static void setShowRating(boolean paramBoolean) {
        prefs.edit().putBoolean("isShowRating", paramBoolean).apply();
    }

    static {
        prefs = (SharedPreferences)JsonUtils.getPreferences("RatingPreferenceHelper");
    }
}
