/*
 * On any player state change, reveals the card's comment bar if the controller currently holds
 * this card's feed; neither state flag is read.
 */
package app.feed.card2;

import app.player.view.PlayerEventListener;

import java.util.Objects;

public class PlayerStateListener implements PlayerEventListener {
    public final CommentPresenter owner;

    public PlayerStateListener(CommentPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onPlayerStateChanged(boolean prepared, boolean progressUpdating) {
        if (!Objects.equals(CommentPresenter.getPlayerHelper(owner).getFeed(),
                CommentPresenter.getFeedItem(owner))) {
            return;
        }
        CommentPresenter.refreshComment(owner);
    }
}
