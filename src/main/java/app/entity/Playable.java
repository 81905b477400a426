/*
 * Contract for objects that can start playback and report their playing state.
 */
package app.entity;

public interface Playable {
    boolean isPlaying();

    void play();
}
