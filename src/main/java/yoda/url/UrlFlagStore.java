package yoda.url;

import android.content.Context;

/** Whether each checked host may use the page bridge, kept across runs. */
public final class UrlFlagStore {
    private static final String SP_NAME = "yoda_url_flags";

    private UrlFlagStore() {
    }

    public static void save(Context context, String key, boolean enable) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, enable).apply();
    }
}
