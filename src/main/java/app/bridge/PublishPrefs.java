/*
 * Static getters and setters over preferences named PublishPreferenceHelper for four publish
 * options: last share platform id (default 0), allow re-edit (default true), save to album and
 * allow location (both default false). The preferences are fetched once in the static initializer;
 * each setter writes one key with apply, so later reads in this process see the value at once
 * while the disk write happens in the background.
 */
package app.bridge;

import android.content.SharedPreferences;

import app.net.api.JsonUtils;

public final class PublishPrefs {
    public static SharedPreferences prefs;

    public static void setLastSharePlatformId(int lastSharePlatformId) {
        prefs.edit().putInt("lastSharePlatformId", lastSharePlatformId).apply();
    }

    public static boolean getAllowReedit() {
        // Unlike the other flags here, re-edit reads as enabled until something stores false.
        return prefs.getBoolean("allowReedit", true);
    }

    public static int getLastSharePlatformId() {
        return prefs.getInt("lastSharePlatformId", 0);
    }

    public static boolean getSaveAlbum() {
        return prefs.getBoolean("saveAlbum", false);
    }

    public static boolean getAllowLocated() {
        return prefs.getBoolean("allowLocated", false);
    }

    public static void setAllowReedit(boolean allowReedit) {
        prefs.edit().putBoolean("allowReedit", allowReedit).apply();
    }

    public static void setSaveAlbum(boolean saveAlbum) {
        prefs.edit().putBoolean("saveAlbum", saveAlbum).apply();
    }

    public static void setAllowLocated(boolean allowLocated) {
        prefs.edit().putBoolean("allowLocated", allowLocated).apply();
    }

    static {
        prefs = JsonUtils.getPreferences("PublishPreferenceHelper");
    }
}
