package app.base.list.codec;

import android.util.Base64;

import com.google.gson.Gson;

public final class SerializationUtils {

  public SerializationUtils() {
  }


  public static <T> byte[] toBytes(T data) {
    try {
      String json = new Gson().toJson(data);
      // Encoded with the platform default charset; fromBytes decodes with the same default.
      byte[] bytes = json.getBytes();
      // Round-trips the bytes through URL-safe Base64.
      byte[] result = Base64.decode(Base64.encodeToString(bytes, Base64.URL_SAFE), Base64.URL_SAFE);
      return result;
    } catch (Exception e) {
      e.printStackTrace();
      // Any failure is logged and returned as null, so callers must check.
      return null;
    }
  }

  @SuppressWarnings("unchecked")
  public static <T> T fromBytes(byte[] result, Class clazz) {
    try {
      byte[] bytes = Base64.decode(Base64.encodeToString(result, Base64.URL_SAFE), Base64.URL_SAFE);
      // Throws nothing to the caller; a parse failure or other exception yields null.
      T path = (T) new Gson().fromJson(new String(bytes), clazz);
      return path;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

}
