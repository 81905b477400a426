package app.logging.request;

/**
 * T names the type that each builder's build returns.
 */
public interface Buildable<T> {
    T build();
}
