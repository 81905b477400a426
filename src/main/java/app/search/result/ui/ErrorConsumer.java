/*
 * Handles errors from the hot-words request that SearchAllFragment.onRetry starts by printing the
 * stack trace, leaving the list as it was.
 */
package app.search.result.ui;

import io.reactivex.functions.Consumer;

public class ErrorConsumer implements Consumer<Throwable> {
    public final SearchAllFragment fragment;

    public ErrorConsumer(SearchAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        throwable.printStackTrace();
    }
}
