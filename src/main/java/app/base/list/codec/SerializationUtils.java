/*
 * Turns an object into the bytes of its Gson JSON form, and turns such bytes back into an object
 * of a given class.
 */
package app.base.list.codec;

import android.util.Base64;

import com.google.gson.Gson;

public final class SerializationUtils {

  public SerializationUtils() {
  }


  public static <T> byte[] toBytes(T data) {
    try {
      String json = new Gson().toJson(data);
      byte[] bytes = json.getBytes();
      // Round-trips the bytes through URL-safe Base64.
      return Base64.decode(Base64.encodeToString(bytes, Base64.URL_SAFE), Base64.URL_SAFE);
    } catch (Exception e) {
      // Any exception is printed and null is returned, so callers must check for null.
      e.printStackTrace();
      return null;
    }
  }

  @SuppressWarnings("unchecked")
  public static <T> T fromBytes(byte[] data, Class clazz) {
    try {
      byte[] bytes = Base64.decode(Base64.encodeToString(data, Base64.URL_SAFE), Base64.URL_SAFE);
      // Uses the platform default charset, as toBytes does. The unchecked cast relies on the
      // caller choosing a T that matches clazz.
      return (T) new Gson().fromJson(new String(bytes), clazz);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

}
