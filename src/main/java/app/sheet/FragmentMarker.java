package app.sheet;

/**
 * Marker interface for fragments.
 */
public interface FragmentMarker {
}
