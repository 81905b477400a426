/*
 * Stores the detail screen's one-time guide flags in their own preferences file, separate from
 * AppPreferences. Each flag defaults to false, so a guide counts as not yet shown until its setter
 * stores true under the matching key.
 */
package app.bridge;

import android.content.SharedPreferences;

import app.net.api.JsonUtils;

public final class DetailPreferences {
    public static SharedPreferences prefs = JsonUtils.getPreferences("DetailPreferenceHelper");

    /**
     * The "new_" key is separate from has_show_double_like_guide, so the two double-like flags are
     * set and read independently.
     */
    public static boolean hasNewShowDoubleLikeGuide() {
        return prefs.getBoolean("new_has_show_double_like_guide", false);
    }

    public static boolean hasShowDoubleLikeGuide() {
        return prefs.getBoolean("has_show_double_like_guide", false);
    }

    public static boolean hasShowFollowGuide() {
        return prefs.getBoolean("has_show_follow_guide", false);
    }

    public static boolean hasShowSlideLeftGuide() {
        return prefs.getBoolean("has_show_slide_left_guide", false);
    }

    /**
     * The key matches one in AppPreferences, but because the file differs the values never mix.
     */
    public static boolean hasShowSlideUpGuide() {
        return prefs.getBoolean("has_show_slide_up_guide", false);
    }

    public static boolean hasShowVoiceCommentGuide() {
        return prefs.getBoolean("has_show_voice_comment_guide", false);
    }

    public static void setHasShowDoubleLikeGuide(boolean value) {
        prefs.edit().putBoolean("has_show_double_like_guide", value).apply();
    }

    public static void setHasShowFollowGuide(boolean value) {
        prefs.edit().putBoolean("has_show_follow_guide", value).apply();
    }

    public static void setHasShowSlideLeftGuide(boolean value) {
        prefs.edit().putBoolean("has_show_slide_left_guide", value).apply();
    }

    public static void setHasShowSlideUpGuide(boolean value) {
        prefs.edit().putBoolean("has_show_slide_up_guide", value).apply();
    }

    public static void setHasShowVoiceCommentGuide(boolean value) {
        prefs.edit().putBoolean("has_show_voice_comment_guide", value).apply();
    }

    public static void setNewHasShowDoubleLikeGuide(boolean value) {
        prefs.edit().putBoolean("new_has_show_double_like_guide", value).apply();
    }
}
