/*
 * A single-method interface that supplies a value of type T on each get call.
 */
package app.util;

public interface ValueProvider<T> {
    T get();
}
