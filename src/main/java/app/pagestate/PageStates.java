/*
 * Keeps a static registry of per-page state maps keyed by page key, each holding named values such
 * as the saved pageList. createState replaces any map already stored for the key. The maps are
 * plain HashMaps with no locking.
 */
package app.pagestate;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class PageStates {

	public static final Map<String, Map<String, Object>> states = new HashMap<>();

	public static Map<String, Object> createState(String key) {
		Map<String, Object> state = new HashMap<>();
		states.put(key, state);
		return state;
	}

	public static Map<String, Object> getState(String key) {
		return states.get(key);
	}

	public static Set<Map.Entry<String, Map<String, Object>>> getAllStates() {
		return states.entrySet();
	}

	public static void clearStates() {
		states.clear();
	}

	@SuppressWarnings("unchecked")
	public static <T> T getStateValue(String key, String name) {
		Map<String, Object> state = getState(key);
		// The cast is unchecked, so a wrong target type fails only where the caller uses the
		// value.
		return state == null ? null : (T) state.get(name);
	}

	/**
	 * Matches only when both inputs are non-null, the bundle's state string equals the key, and
	 * that page has a pageList value.
	 */
	public static boolean isStateMatch(Bundle bundle, String key) {
		return bundle != null
				&& key != null
				&& TextUtils.equals(key, bundle.getString("state"))
				&& getStateValue(key, "pageList") != null;
	}
}
