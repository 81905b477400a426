package app.util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class CollectionUtils {

  public static boolean isEmpty(Collection<?> collection) {
    return collection == null || collection.isEmpty();
  }

  public static boolean isEmpty(Map<?, ?> map) {
    return map == null || map.isEmpty();
  }

  /** Null, an empty array, an empty collection or an empty map. */
  public static boolean isEmpty(Object value) {
    if (value == null) {
      return true;
    }
    if (value instanceof Collection) {
      return ((Collection<?>) value).isEmpty();
    }
    if (value instanceof Map) {
      return ((Map<?, ?>) value).isEmpty();
    }
    return value.getClass().isArray() && Array.getLength(value) == 0;
  }

  public static boolean isNullOrEmpty(Object value) {
    return isEmpty(value);
  }

  public static boolean isEmptyArray(Object array) {
    return isEmpty(array);
  }

  public static boolean isArrayEmpty(Object array) {
    return isEmpty(array);
  }

  /** A modifiable list of the array's items; empty for null. */
  public static <T> List<T> toList(T[] array) {
    return array == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(array));
  }

  /** A new array with the item added at the end. */
  public static <T> T[] append(T[] array, T item) {
    T[] result = Arrays.copyOf(array, array.length + 1);
    result[array.length] = item;
    return result;
  }
}
