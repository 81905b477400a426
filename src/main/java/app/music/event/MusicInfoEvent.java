/*
 * Wraps a single MusicInfo in a final field for passing along as an event.
 */
package app.music.event;

import com.dalrario.kwik.model.MusicInfo;

public class MusicInfoEvent {
    public final MusicInfo info;

    public MusicInfoEvent(final MusicInfo info) {
        this.info = info;
    }
}
