package camerakit.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the vendor camera kit's local key-value store: one preferences file per store
 * name; a value is read back as the type of the default given (Boolean, Integer, Long, Float or
 * String).
 */
public class LocalKeyValueStore {
  private final SharedPreferences prefs;

  public LocalKeyValueStore(Context context, String name) {
    prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
  }

  @SuppressWarnings("unchecked")
  public <E> E get(String key, E defaultValue) {
    if (!prefs.contains(key)) {
      return defaultValue;
    }
    Object value = prefs.getAll().get(key);
    return defaultValue == null || defaultValue.getClass().isInstance(value) ? (E) value : defaultValue;
  }

  public <E> void put(String key, E value) {
    SharedPreferences.Editor editor = prefs.edit();
    if (value == null) {
      editor.remove(key);
    } else if (value instanceof Boolean) {
      editor.putBoolean(key, (Boolean) value);
    } else if (value instanceof Integer) {
      editor.putInt(key, (Integer) value);
    } else if (value instanceof Long) {
      editor.putLong(key, (Long) value);
    } else if (value instanceof Float) {
      editor.putFloat(key, (Float) value);
    } else {
      editor.putString(key, value.toString());
    }
    editor.apply();
  }

  public boolean contains(String key) {
    return prefs.contains(key);
  }

  public void clear() {
    prefs.edit().clear().apply();
  }
}
