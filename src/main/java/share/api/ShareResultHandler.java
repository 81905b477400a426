/*
 * Marker subinterface of ShareMarker that adds no methods of its own.
 */
package share.api;

public interface ShareResultHandler<T, V> extends ShareMarker<T, V> {

}
