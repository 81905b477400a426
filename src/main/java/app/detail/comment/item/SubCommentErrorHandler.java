/*
 * Logs a failed request for a page of replies through ThrowableLogger, then hides the presenter's
 * loading view, which brings the more button back if replies remain to show.
 */
package app.detail.comment.item;

import app.net.handler.ThrowableLogger;

public class SubCommentErrorHandler extends ThrowableLogger {
    public final SubCommentMorePresenter presenter;

    public SubCommentErrorHandler(SubCommentMorePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) {
        super.accept(throwable);

        SubCommentMorePresenter.refreshSubComments(presenter);
    }
}
