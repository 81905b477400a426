/*
 * Keeps a most-recent-first list of search strings for each key in one SharedPreferences file,
 * stored as a Gson JSON array. ensurePrefsInitialized opens the preferences lazily.
 * getSearchHistory and clearSearchHistory call it themselves, and addSearchHistory reaches it
 * through getSearchHistory before writing.
 */
package app.common;

import android.text.TextUtils;

import app.core.bridge.context.AppContext;
import app.net.api.JsonUtils;
import app.util.prefs.PreferencesFactory;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索的 SharedPreference 操作
 *
 */
public final class SearchHistoryStore {
    public static SharedPreferences searchPrefs;

    public static void clearSearchHistory(String spKey) {
        ensurePrefsInitialized();
        SharedPreferences.Editor editor = searchPrefs.edit();
        // Writing null removes the value, so getSearchHistory returns an empty list afterwards.
        editor.putString(spKey, null);
        editor.apply();
    }

    public static List<String> getSearchHistory(String spKey) {
        ensurePrefsInitialized();
        String historyJson = searchPrefs.getString(spKey, null);
        if (TextUtils.isEmpty(historyJson)) {
            return new ArrayList<>();
        }
        List<String> result = JsonUtils.GSON.fromJson(historyJson, new StringListTypeToken().getType());
        // A stored value that parses to JSON null also yields an empty, mutable list.
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }

    public static void addSearchHistory(String spKey, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        List<String> result = getSearchHistory(spKey);
        // A repeated search moves to the front instead of appearing twice.
        if (result.contains(text)) {
            result.remove(text);
            result.add(0, text);
        } else {
            result.add(0, text);
        }
        // Each call adds at most one entry, so removing one is enough: an 11th entry evicts the
        // oldest and ten remain.
        if (result.size() > 10) {
            result.remove(result.size() - 1);
        }
        SharedPreferences.Editor editor = searchPrefs.edit();
        editor.putString(spKey, JsonUtils.GSON.toJson(result));
        editor.apply();
    }

    public static void ensurePrefsInitialized() {
        if (searchPrefs == null) {
            searchPrefs = PreferencesFactory.get(AppContext.getContext()).getPreferences("pref_id_search_history");
        }
    }
}
