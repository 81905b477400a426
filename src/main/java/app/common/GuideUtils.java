package app.common;

import android.content.SharedPreferences;

import app.core.bridge.context.AppContext;
import app.util.prefs.PreferencesFactory;

/**
 * Which create-menu guides the user has been through: the MV badge (first), the record button
 * flip (second) and the poster badge (third).
 */
public final class GuideUtils {

    private GuideUtils() {
    }

    public static SharedPreferences prefs() {
        return PreferencesFactory.get(AppContext.get()).getPreferences("guide");
    }

    public static boolean isFirstGuidePending() {
        return !prefs().getBoolean("first_guided", false);
    }

    public static boolean isThirdGuidePending() {
        return !prefs().getBoolean("third_guided", false);
    }

    public static void markFirstGuided() {
        prefs().edit().putBoolean("first_guided", true).apply();
    }

    public static void markSecondGuided() {
        prefs().edit().putBoolean("second_guided", true).apply();
    }

    public static void markThirdGuided() {
        prefs().edit().putBoolean("third_guided", true).apply();
    }
}
