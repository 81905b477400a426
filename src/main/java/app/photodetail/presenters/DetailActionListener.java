/*
 * Forwards the more menu's dislike, delete and report callbacks to DetailLogger for one detail
 * feed; dislike and report also log the request id from the page params, while delete logs only
 * the feed.
 */
package app.photodetail.presenters;

import com.dalrario.kwik.detail.DetailFeed;

import app.detail.logging.DetailLogger;
import app.feed.more.FeedMoreMenu;
import app.player.page.PhotoPageParams;

public class DetailActionListener implements FeedMoreMenu.FeedMenuListener {
    public final MoreButtonPresenter owner;
    public final DetailFeed feed;
    public final PhotoPageParams detailModel;

    /**
     * The feed and params are fixed here, so every callback logs against the item that was bound
     * when the menu opened.
     */
    public DetailActionListener(MoreButtonPresenter owner, DetailFeed feed, PhotoPageParams detailModel) {
        this.owner = owner;
        this.feed = feed;
        this.detailModel = detailModel;
    }
    @Override
    public void onDislike() {
        DetailLogger.logDislikeClick(feed, detailModel.requestId);
    }

    @Override
    public void onDelete() {
        DetailLogger.logDeleteClick(feed);
    }

    @Override
    public void onReport() {
        DetailLogger.logReportClick(feed, detailModel.requestId);
    }
}
