/*
 * Stores one flag, has_show_auto_play_dialog (default false), in preferences named
 * PlayPreferenceHelper fetched by the static initializer; the setter persists it in the background
 * through apply.
 */
package app.bridge;

import android.content.SharedPreferences;

import app.net.api.JsonUtils;

public final class PlayPrefs {
    public static SharedPreferences prefs;

    public static boolean hasShowAutoPlayDialog() {
        return prefs.getBoolean("has_show_auto_play_dialog", false);
    }

    public static void setHasShowAutoPlayDialog(boolean hasShowAutoPlayDialog) {
        prefs.edit().putBoolean("has_show_auto_play_dialog", hasShowAutoPlayDialog).apply();
    }

    static {
        prefs = JsonUtils.getPreferences("PlayPreferenceHelper");
    }
}
