/*
 * Empty generic marker that ShareHandler and ShareResultHandler extend; it declares no methods.
 */
package share.api;

public interface ShareMarker<T, V> {

}
