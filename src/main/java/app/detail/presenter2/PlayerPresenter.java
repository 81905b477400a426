/*
 * Share button handling for a detail page: a click logs the share with the page host player and
 * calls start on it when one exists, then builds the feed share through ShareFactory whether or
 * not a player exists.
 */
package app.detail.presenter2;

import com.dalrario.kwik.detail.DetailFeed;

import app.activity.BaseActivity;
import app.detail.logging.DetailLogger;
import app.detail.presenter.DetailPageContext;
import app.detail.titlebar.ShareButtonPresenter;
import app.torlato.Player;
import media.player.feed.FeedPlayer;
import app.share2.ShareFactory;

public class PlayerPresenter extends ShareButtonPresenter<DetailFeed, DetailPageContext> {
    @Override
    public void onShareClicked() {
        DetailFeed feed = getModel();
        Player player = getPlayer();
        if (player != null) {
            // The cast assumes that the page host player is a FeedPlayer; the trailing 1 is passed
            // as is.
            DetailLogger.logShareClick(feed, (FeedPlayer) player, 1);
            player.start();
        }
        ShareFactory.createFeedShare((BaseActivity) getActivity(), feed.getFeed());
    }

    public final Player getPlayer() {
        return getPageContext().pageHost;
    }
}
