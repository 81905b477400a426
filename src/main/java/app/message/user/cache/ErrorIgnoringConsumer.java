/*
 * Error handler for UserCache.refreshUsers that swallows any failure of the network refresh, so
 * the caches stay as they were.
 */
package app.message.user.cache;

import io.reactivex.functions.Consumer;

public class ErrorIgnoringConsumer implements Consumer<Throwable> {
    public final UserCache cache;

    public ErrorIgnoringConsumer(UserCache cache) {
        this.cache = cache;
    }

    @Override
    public void accept(Throwable t) {
        // ignore
    }
}
