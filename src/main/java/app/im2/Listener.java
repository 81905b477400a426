/*
 * Marker interface with no methods, typed by what it listens for.
 */
package app.im2;

public interface Listener<T> {
}
