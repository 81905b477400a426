/*
 * Strategy that chooses the thread on which a listener receives a value.
 */
package app.core.main.event.bus.poster;

import app.core.main.event.bus.Subscriber;

public interface Poster {

    <T> void dispatch(Subscriber<T> listener, T value);
}
