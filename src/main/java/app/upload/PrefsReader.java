/*
 * Reads one string from a fixed private SharedPreferences file, returning defaultValue when the
 * key is absent.
 */
package app.upload;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsReader {

    public static String getString2(Context context, String key, String defaultValue) {
        SharedPreferences sp = context.getSharedPreferences("kwai_logger_sp",
                Context.MODE_PRIVATE);
        return sp.getString(key, defaultValue);
    }
}
