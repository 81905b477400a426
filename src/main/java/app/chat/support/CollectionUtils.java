package app.chat.support;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Null-tolerant helpers: a null collection or array is treated as empty.
 */
public class CollectionUtils {

    public static <T> boolean isEmpty(Collection<T> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <T> int sizeOf(Collection<T> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(byte[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Returns a new ArrayList copy of the given list.
     * Returns null if input data is null.
     *
     * @param data list data, can be null
     * @param <T>  generic type
     * @return return {@link java.util.ArrayList} or null.
     */
    public static <T> ArrayList<T> copyOf(List<T> data) {
        return data == null ? null : new ArrayList<>(data);
    }


    /**
     * Filters in place: the passed list itself loses every item the evaluator rejects and is then
     * returned. It must support Iterator.remove, and null data throws NullPointerException.
     */
    public static <T> List<T> filter(List<T> data, ItemEvaluator<T> evaluator) {
        Iterator<T> it = data.iterator();
        while (it.hasNext()) {
            T value = it.next();
            if (!evaluator.evaluate(value)) {
                it.remove();
            }
        }
        return data;
    }

    public interface ItemEvaluator<T> {
        boolean evaluate(T item);
    }
}
