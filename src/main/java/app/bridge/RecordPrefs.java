/*
 * Static accessors over preferences named RecordPreferenceHelper for recording settings: last
 * camera id, beauty and lyrics flags (default true), countdown flag (default false), and two
 * strings, the record project and the last imported video cover path. The static initializer
 * fetches the preferences once; writes and removals go through apply.
 */
package app.bridge;

import android.content.SharedPreferences;

import app.net.api.JsonUtils;

public final class RecordPrefs {
    public static SharedPreferences prefs;

    public static void setLastCameraId(int lastCameraId) {
        prefs.edit().putInt("lastCameraId", lastCameraId).apply();
    }

    public static void setOpenBeauty(boolean openBeauty) {
        prefs.edit().putBoolean("openBeauty", openBeauty).apply();
    }

    public static boolean getOpenBeauty() {
        // Beauty defaults to on, so a fresh install reads true before anything is stored.
        return prefs.getBoolean("openBeauty", true);
    }

    public static boolean getOpenCountdown() {
        return prefs.getBoolean("openCountdown", false);
    }

    public static String getRecordProject() {
        return prefs.getString("recordProject", "");
    }

    /**
     * Removing the key instead of storing a value makes getLastImportVideoCoverPath return its
     * default again.
     */
    public static void clearLastImportVideoCoverPath() {
        prefs.edit().remove("lastImportVideoCoverPath").apply();
    }

    /**
     * After removal getRecordProject returns its default, the same result as a project that was
     * never saved.
     */
    public static void clearRecordProject() {
        prefs.edit().remove("recordProject").apply();
    }

    public static boolean getDisplayLyrics() {
        return prefs.getBoolean("displayLyrics", true);
    }

    public static void setRecordProject(String recordProject) {
        prefs.edit().putString("recordProject", recordProject).apply();
    }

    public static void setOpenCountdown(boolean openCountdown) {
        prefs.edit().putBoolean("openCountdown", openCountdown).apply();
    }

    public static void setDisplayLyrics(boolean displayLyrics) {
        prefs.edit().putBoolean("displayLyrics", displayLyrics).apply();
    }

    public static String getLastImportVideoCoverPath() {
        return prefs.getString("lastImportVideoCoverPath", "");
    }

    public static void setLastImportVideoCoverPath(String lastImportVideoCoverPath) {
        prefs.edit().putString("lastImportVideoCoverPath", lastImportVideoCoverPath).apply();
    }

    static {
        prefs = JsonUtils.getPreferences("RecordPreferenceHelper");
    }
}
