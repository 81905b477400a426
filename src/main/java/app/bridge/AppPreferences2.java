/*
 * Reads and writes one boolean flag, defaulting to true, in a preferences store fetched once when
 * the class loads.
 */
package app.bridge;

import android.content.SharedPreferences;

import app.net.api.JsonUtils;

public final class AppPreferences2 {
    public static SharedPreferences preferences = JsonUtils.getPreferences("BrileDexPreferenceHelper");

    public static boolean isShowSwitchEssayTip() {
        return preferences.getBoolean("showSwitchEssayTip", true);
    }

    public static void setShowSwitchEssayTip(boolean value) {
        // apply() writes in the background, so this returns before the value reaches disk.
        preferences.edit().putBoolean("showSwitchEssayTip", value).apply();
    }
}
