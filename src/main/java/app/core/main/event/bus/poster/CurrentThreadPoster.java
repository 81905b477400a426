/*
 * Delivers each event synchronously on whichever thread posted it; this is mode 0.
 */
package app.core.main.event.bus.poster;

import app.core.main.event.bus.Subscriber;

public final class CurrentThreadPoster implements Poster {

    @Override
    public <T> void dispatch(Subscriber<T> listener, T value) {
        listener.onEvent(value);
    }
}
