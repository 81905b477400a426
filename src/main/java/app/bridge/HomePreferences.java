/*
 * Keeps two home screen values in their own preferences file: a dismiss time that defaults to 0
 * and an insert-ad flag that defaults to false, each written with apply().
 */
package app.bridge;

import android.content.SharedPreferences;

import app.net.api.JsonUtils;

public final class HomePreferences {
    public static SharedPreferences prefs = JsonUtils.getPreferences("HomePreferenceHelper");

    public static long getDailySelectionDismissTime() {
        return prefs.getLong("dailySelectionDismissTime", 0);
    }

    public static boolean isInsertAd() {
        return prefs.getBoolean("isInsertAd", false);
    }

    public static void setDailySelectionDismissTime(long value) {
        prefs.edit().putLong("dailySelectionDismissTime", value).apply();
    }

    public static void setInsertAd(boolean value) {
        prefs.edit().putBoolean("isInsertAd", value).apply();
    }
}
