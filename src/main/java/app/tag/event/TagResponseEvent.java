/*
 * Immutable event holding one MusicTagResponse; BaseTagFragment posts it on the default EventBus
 * after each successful page load.
 */
package app.tag.event;

import com.dalrario.kwik.tag.model.MusicTagResponse;

public final class TagResponseEvent {
    public final MusicTagResponse response;

    public TagResponseEvent(MusicTagResponse response) {
        this.response = response;
    }
}
