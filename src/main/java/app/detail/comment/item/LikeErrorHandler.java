/*
 * Logs a failed like request through ThrowableLogger and then clears the presenter's in-flight
 * flag, so sendLike accepts later taps instead of ignoring them.
 */
package app.detail.comment.item;

import app.net.handler.ThrowableLogger;

public class LikeErrorHandler extends ThrowableLogger {
    public final LikePresenter presenter;

    public LikeErrorHandler(LikePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) {
        super.accept(throwable);

        LikePresenter.setLiking(presenter, false);
    }
}
