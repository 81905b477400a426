/*
 * Static accessors over preferences named StickerPreferenceHelper for two settings: the
 * effect-conflict alert flag, on by default, and a text effect config string, empty by default.
 * The static initializer loads the preferences; setters write one key each with apply.
 */
package app.bridge;

import android.content.SharedPreferences;

import app.net.api.JsonUtils;

public final class StickerPrefs {
    public static SharedPreferences prefs;

    public static boolean isEffectConflictAlertEnabled() {
        return prefs.getBoolean("effectConflictAlertEnabled", true);
    }

    public static String getTextEffectConfig() {
        return prefs.getString("textEffectConfig", "");
    }

    public static void setEffectConflictAlertEnabled(boolean effectConflictAlertEnabled) {
        prefs.edit().putBoolean("effectConflictAlertEnabled", effectConflictAlertEnabled).apply();
    }

    public static void setTextEffectConfig(String textEffectConfig) {
        prefs.edit().putString("textEffectConfig", textEffectConfig).apply();
    }

    static {
        prefs = JsonUtils.getPreferences("StickerPreferenceHelper");
    }
}
