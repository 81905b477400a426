package app.core.util.reflect;

import java.lang.reflect.Field;

public final class ReflectUtils {
  private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
    for (Class<?> c = type; c != null; c = c.getSuperclass()) {
      try {
        Field field = c.getDeclaredField(name);
        field.setAccessible(true);
        return field;
      } catch (NoSuchFieldException ignored) {
      }
    }
    throw new NoSuchFieldException(name);
  }

  public static <T> T getField(Object target, String name) {
    try {
      return (T) findField(target.getClass(), name).get(target);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  public static void setField(Object target, String name, Object value) {
    try {
      findField(target.getClass(), name).set(target, value);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
