/*
 * Generic marker interface over a view type and a container type; it declares no methods.
 */
package app.paging;

public interface Attachable<T, V> {
}
