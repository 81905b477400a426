package app.bridge;

import android.content.SharedPreferences;

import app.net.api.JsonUtils;

public final class RecordPrefs {
    public static SharedPreferences prefs;

    public static void setLastCameraId(int paramInt) {
        prefs.edit().putInt("lastCameraId", paramInt).apply();
    }

    public static void setOpenBeauty(boolean paramBoolean) {
        prefs.edit().putBoolean("openBeauty", paramBoolean).apply();
    }

    public static boolean getOpenBeauty() {
        // Beauty is on by default, and so is displayLyrics. Countdown is off by default.
        return prefs.getBoolean("openBeauty", true);
    }

    public static boolean getOpenCountdown() {
        return prefs.getBoolean("openCountdown", false);
    }

    public static String getRecordProject() {
        // Returns an empty string both when no project is stored and after clearRecordProject.
        // Callers cannot tell the two cases apart.
        return prefs.getString("recordProject", "");
    }

    public static void clearLastImportVideoCoverPath() {
        // Removing the key, rather than storing an empty value, makes the getter fall back to its
        // default of "".
        prefs.edit().remove("lastImportVideoCoverPath").apply();
    }

    public static void clearRecordProject() {
        prefs.edit().remove("recordProject").apply();
    }

    public static boolean getDisplayLyrics() {
        return prefs.getBoolean("displayLyrics", true);
    }

    public static void setRecordProject(String paramString) {
        prefs.edit().putString("recordProject", paramString).apply();
    }

    public static void setOpenCountdown(boolean paramBoolean) {
        prefs.edit().putBoolean("openCountdown", paramBoolean).apply();
    }

    public static void setDisplayLyrics(boolean paramBoolean) {
        prefs.edit().putBoolean("displayLyrics", paramBoolean).apply();
    }

    public static String getLastImportVideoCoverPath() {
        return prefs.getString("lastImportVideoCoverPath", "");
    }

    public static void setLastImportVideoCoverPath(String paramString) {
        prefs.edit().putString("lastImportVideoCoverPath", paramString).apply();
    }

    static {
        prefs = (SharedPreferences)JsonUtils.getPreferences("RecordPreferenceHelper");
    }
}
