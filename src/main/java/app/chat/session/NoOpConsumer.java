/*
 * Consumer that discards every value it receives, for subscriptions whose results need no
 * handling.
 */
package app.chat.session;

import io.reactivex.functions.Consumer;

public class NoOpConsumer<T> implements Consumer<T> {

    @Override
    public void accept(T t) {
        // no op
    }
}
