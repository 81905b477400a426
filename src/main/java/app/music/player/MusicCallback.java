/*
 * Declares no methods; it only names a type that implementers share.
 */
package app.music.player;

public interface MusicCallback {
}
