package hybrid.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import libs.vendor.analytics.hub.concurrent.ConcurrentUtils;
import com.hybrid.bridge.util.JsonSerializer2;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class HybridPrefs {

  public static String SP_NAME = "yoda_hybrid_sp";
  /**
   * Cached on the first openPrefs call; later contexts are not used to open it again.
   */
  public static SharedPreferences prefs;

  /**
   * SharedPreferences 访问后的缓存
   * @param context context
   * @return SharedPreferences
   */
  public static SharedPreferences getPrefs(Context context) {
    return openPrefs(context);
  }

  /**
   * 使用缓存优化 SharedPreferences
   * @param context app context
   * @return SharedPreferences
   */
  public static synchronized SharedPreferences openPrefs(Context context) {
    // Synchronized so concurrent first calls create the cached instance only once.
    if (prefs == null) {
      prefs = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
    return prefs;
  }

  /**
   * 将SharedPreference的同步写入步骤改为异步
   * @param context context
   * @param key key
   * @param value value
   */
  public static void putString(Context context, final String key,
                                final String value) {
    // Writes are queued, so a read right after may still return the old value.
    ConcurrentUtils.execute(new PrefsWriteTask(context, key, value));
  }

  /**
   * 读取字符串，不存在时返回空串
   * @param context context
   * @return String
   */
  public static String getString4(Context context, String key) {
    // A missing key yields "" rather than null.
    return openPrefs(context).getString(key, "");
  }

  /**
   * 可实现自动化参数转换
   * java.io.Serializable
   * @param context context
   * @param key key
   * @param t T
   * @param <T> Serializable
   */
  public static <T extends Serializable> void putSerializable(Context context,
                                                        String key, T t) {
    // Exceptions are logged and swallowed; a failed write keeps the old value.
    try {
      putObject(context, key, t);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 可获取自定义对象
   * java.io.Serializable
   * @param context context
   * @param key key
   * @param c class
   * @param <T> Serializable
   * @return T
   */
  public static <T extends Serializable> T getSerializable(Context context, String key,
                                                     Class<T> c) {
    try {
      // Returns null on any failure or missing data.
      return getObject(context, key, c);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * 可实现自动化参数转换
   * java.io.Serializable
   * @param context context
   * @param key key
   * @param map Map
   * @param <K> Serializable
   * @param <V> Serializable
   */
  public static <K extends Serializable, V extends Serializable> void putMap(Context context, String key,
                                                               Map<K, V> map) {
    try {
      putObject(context, key, map);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 可获得自定义的Map
   * java.io.Serializable
   * @param context context
   * @param key key
   * @param k class
   * @param v class
   * @param <K> Serializable
   * @param <V> Serializable
   * @return Map
   */
  public static <K extends Serializable, V extends Serializable> Map<K, V> getMap(Context context, String key,
                                                                          Class<K> k, Class<V> v) {
    try {
      Map<K, V> map = getObject(context, key,
              TypeToken.getParameterized(Map.class, k, v)
                      .getType());
      // Missing or unreadable data gives an empty HashMap, never null.
      if (map == null) {
        map = new HashMap<>();
      }
      return map;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return new HashMap<>();
  }

  /**
   * 序列化为 json 后异步写入
   * @param context context
   * @param key key
   * @param value value
   * @param <T> T
   */
  public static <T> void putObject(Context context, String key, T value) {
    // Null values are dropped, so passing null cannot clear a stored key.
    if (value == null) return;
    String json = JsonSerializer2.toJson(value);
    // Serialization runs on the caller's thread; only the write is deferred.
    HybridPrefs.putString(context, key, json);
  }

  /**
   * 读取 json 并反序列化，失败时返回 null
   * @param context context
   * @param key key
   * @param type type
   * @param <T> T
   * @return T
   */
  public static <T> T getObject(Context context, String key, Type type) {
    String json = HybridPrefs.getString4(context, key);
    T value = null;
    try {
      // Any exception from fromJson leaves value null.
      value = JsonSerializer2.fromJson(json, type);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return value;
  }
}
