package app.prefs;

import android.content.SharedPreferences;

import java.lang.reflect.Type;

/** What the preference stores take from the app: their files, JSON, and per-scope key values. */
public interface PreferenceBridge {
    SharedPreferences getSharedPreferences(String name);

    <D> D fromJson(String json, Type type);

    String toJson(Object obj);

    String getSpecialValue(String key);
}
