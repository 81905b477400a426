package app.bridge.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.bridge.context.AppContext;

import com.dalrario.kwik.model.Me;

import java.lang.reflect.Type;

/**
 * The app's preference stores and the JSON they keep their objects in.
 */
public final class JsonUtils {
  public static SharedPreferences getPreferences(String name) {
    return AppContext.get().getSharedPreferences(name, Context.MODE_PRIVATE);
  }

  public static <T> T fromJson(String json, Type type) {
    return app.net.api.JsonUtils.fromJson(json, type);
  }

  public static String toJson(Object object) {
    return app.net.api.JsonUtils.toJson(object);
  }

  /** Keys of the "user" kind are kept apart for each signed-in user. */
  public static String getKeyPrefix(String kind) {
    return "user".equals(kind) ? Me.getInstance().getUserId() + "_" : "";
  }
}
