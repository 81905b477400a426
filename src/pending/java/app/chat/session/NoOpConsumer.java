package app.chat.session;

import h.a.d.g_2;

/**
 * Discards every value it receives.
 */
public class NoOpConsumer<T> implements g_2<T> {

    @Override
    public void accept(T t) {
        // no op
    }
}
