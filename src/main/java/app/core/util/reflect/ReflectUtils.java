package app.core.util.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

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

  /** Like {@link #setField} but reports a missing or unwritable field to the caller. */
  public static void writeField(Object target, String name, Object value) throws ReflectiveOperationException {
    findField(target.getClass(), name).set(target, value);
  }

  /**
   * Calls the named method of target's class or a superclass; null types mean no parameters.
   * Throws NoSuchMethodException when no such method exists.
   */
  public static Object invokeMethod(Object target, String name, Object[] args, Class<?>[] types)
      throws ReflectiveOperationException {
    Class<?>[] parameterTypes = types == null ? new Class<?>[0] : types;
    for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
      try {
        Method method = c.getDeclaredMethod(name, parameterTypes);
        method.setAccessible(true);
        return method.invoke(target, args);
      } catch (NoSuchMethodException ignored) {
      }
    }
    throw new NoSuchMethodException(name);
  }

  /** Calls a static method of the named class; null when the class or the method can't be reached. */
  public static Object invokeStatic(String className, String name, Object[] args, Class<?>[] types) {
    try {
      Method method = Class.forName(className).getDeclaredMethod(name, types == null ? new Class<?>[0] : types);
      method.setAccessible(true);
      return method.invoke(null, args);
    } catch (ReflectiveOperationException e) {
      return null;
    }
  }
}
