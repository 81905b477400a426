/*
 * Opens a context's named SharedPreferences in the given mode through one static helper.
 */
package app.chat.base.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefs {
    private SharedPrefs() {
    }

    public static SharedPreferences get(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }
}
