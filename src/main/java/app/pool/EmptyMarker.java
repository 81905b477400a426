package app.pool;

/**
 * marker interface to empty
 */
public interface EmptyMarker {
}
