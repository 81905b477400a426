package app.page;

/**
 * Marker interface.
 */

public interface RecyclerMarker {
}
