package app.net.api;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.bridge.context.AppContext;
import app.prefs.PreferenceBridge;
import app.prefs.PreferenceBridgeHolder;

import com.dalrario.kwik.model.Me;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public final class JsonUtils {
  public static final Gson GSON = new GsonBuilder().serializeSpecialFloatingPointValues().create();

  public static <T> T fromJson(String json, Type type) {
    return GSON.fromJson(json, type);
  }

  /** Null gives null, so a preference written with it is removed and its reader's default applies. */
  public static String toJson(Object object) {
    return object == null ? null : GSON.toJson(object);
  }

  public static SharedPreferences getPreferences(String name) {
    PreferenceBridge bridge = PreferenceBridgeHolder.getBridge();
    return bridge != null ? bridge.getSharedPreferences(name) : AppContext.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
  }

  /** Keys of the "user" scope belong to the signed-in user; other scopes are shared. */
  public static String getKeyPrefix(String scope) {
    return "user".equals(scope) ? Me.getInstance().getUserId() + "_" : "";
  }
}
