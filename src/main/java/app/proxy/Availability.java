/*
 * Base type for proxied services; ProxyRegistry keys its map by and stubs subtypes of it.
 */
package app.proxy;

public interface Availability {
    boolean isAvailable();
}
