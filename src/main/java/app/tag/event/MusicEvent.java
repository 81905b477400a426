/*
 * Wraps one Music object as an immutable event payload, set once at construction.
 */
package app.tag.event;

import com.dalrario.kwik.model.Music;

public final class MusicEvent {
    public final Music music;

    public MusicEvent(Music music) {
        this.music = music;
    }
}
