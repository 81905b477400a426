/*
 * Single-method contract for handling an event of type T.
 */
package app.im2;

public interface Dispatchable<T> {
    void dispatch(T event);
}
