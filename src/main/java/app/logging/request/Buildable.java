package app.logging.request;

/**
 * Has no methods. T names the type that each builder's build returns.
 */
public interface Buildable<T> {
}
