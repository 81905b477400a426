/*
 * Static accessors over preferences named RatingPreferenceHelper holding usage figures: the
 * first-start timestamp, play video time and single-start play time (longs, default 0), play,
 * share and download counts (ints, default 0), the first posted video id, and the isShowRating
 * flag (default true). No method increments a value, so counting means a get followed by a set,
 * for example reading 4 and storing 5.
 */
package app.bridge;

import android.content.SharedPreferences;

import app.net.api.JsonUtils;

public final class RatingPrefs {
    public static SharedPreferences prefs;

    public static void setFirstStartTimestamp(long firstStartTimestamp) {
        prefs.edit().putLong("firstStartTimestamp", firstStartTimestamp).apply();
    }

    public static void setPlayVideoTime(long playVideoTime) {
        prefs.edit().putLong("playVideoTime", playVideoTime).apply();
    }

    public static long getFirstStartTimestamp() {
        return prefs.getLong("firstStartTimestamp", 0L);
    }

    /**
     * The stored key is isShowRating; setShowRating writes the same key, so both must change
     * together if it is renamed.
     */
    public static boolean getShowRating() {
        return prefs.getBoolean("isShowRating", true);
    }

    /**
     * With no stored count this returns 0, the same as a count that was explicitly set to 0, so
     * the two cases cannot be told apart.
     */
    public static int getPlayVideoNumber() {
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

    public static void setPlayVideoNumber(int playVideoNumber) {
        prefs.edit().putInt("playVideoNumber", playVideoNumber).apply();
    }

    public static void setShareVideoNumber(int shareVideoNumber) {
        prefs.edit().putInt("shareVideoNumber", shareVideoNumber).apply();
    }

    public static void setDownloadVideoNumber(int downloadVideoNumber) {
        prefs.edit().putInt("downloadVideoNumber", downloadVideoNumber).apply();
    }

    public static String getFirstPostVideoId() {
        // Falls back to an empty string rather than null when no id has been saved.
        return prefs.getString("firstPostVideoId", "");
    }

    /**
     * The single-start value is stored as its own key, independent of playVideoTime; setting one
     * leaves the other unchanged.
     */
    public static void setSingleStartPlayTime(long singleStartPlayTime) {
        prefs.edit().putLong("singleStartPlayTime", singleStartPlayTime).apply();
    }

    public static void setFirstPostVideoId(String firstPostVideoId) {
        prefs.edit().putString("firstPostVideoId", firstPostVideoId).apply();
    }

    public static void setShowRating(boolean showRating) {
        prefs.edit().putBoolean("isShowRating", showRating).apply();
    }

    static {
        prefs = JsonUtils.getPreferences("RatingPreferenceHelper");
    }
}
