/*
 * Static accessors over preferences named MoveImageGuidePreferenceHelper, holding a refresh
 * timestamp (default 0) and a guide-shown flag (default false). The static initializer fetches the
 * preferences when the class loads, so every accessor can use prefs directly; setters write one
 * key each with apply.
 */
package app.bridge;

import android.content.SharedPreferences;

import app.net.api.JsonUtils;

// 移动图片引导的本地开关与刷新时间戳。
public final class MoveImageGuidePrefs {
    public static SharedPreferences prefs;

    public static void setRefreshTime(long refreshTime) {
        prefs.edit().putLong("refreshMoveImageGuideTime", refreshTime).apply();
    }

    public static long getRefreshTime() {
        return prefs.getLong("refreshMoveImageGuideTime", 0L);
    }

    public static boolean hasShowedGuide() {
        return prefs.getBoolean("hasShowedMoveImageGuide", false);
    }

    public static void setHasShowedGuide(boolean hasShowedGuide) {
        prefs.edit().putBoolean("hasShowedMoveImageGuide", hasShowedGuide).apply();
    }

    static {
        prefs = JsonUtils.getPreferences("MoveImageGuidePreferenceHelper");
    }
}
