/*
 * Marker interface with no members; the music and UGC music pager fragments implement it.
 */
package app.tag.ui.marker;

public interface TagPageMarker {
}
