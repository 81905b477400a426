/*
 * Forwards feed menu choices to MorePresenter's logger: dislike and report each log their click,
 * and delete has no action here.
 */
package app.feed.player.control2;

import app.feed.more.FeedMoreMenu;

public class MoreActionCallback implements FeedMoreMenu.FeedMenuListener {
    public final MorePresenter presenter;

    public MoreActionCallback(MorePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDislike() {
        MorePresenter.accessLoggerForDislike(this.presenter).logDislikeClick();
    }

    @Override
    public void onDelete() {
    }

    @Override
    public void onReport() {
        MorePresenter.accessLoggerForReport(this.presenter).logReportClick();
    }
}
