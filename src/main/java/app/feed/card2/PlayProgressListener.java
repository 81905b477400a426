/*
 * Reveals a card's comment bar through refreshCommentIcon once the player passes 80 percent of the
 * card's own feed.
 */
package app.feed.card2;

import app.player.texture.ProgressUpdater;
import app.torlato.Player;

import java.util.Objects;

public class PlayProgressListener extends ProgressUpdater {
    public final CommentPresenter owner;

    public PlayProgressListener(CommentPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void applyProgress(long now) {
        Player player = getPlayer2();
        if (player == null) return;
        // The numerator is a float, so this is float division: 8000 of 10000 gives 0.8 and passes.
        // A zero duration with zero progress gives NaN, which the negated test turns away.
        float percent = (float) now / player.getDuration();
        if (!(percent >= 0.8f)) return;
        if (!Objects.equals(CommentPresenter.getPlayerHelper(owner).getFeed(), CommentPresenter.getFeed(owner))) {
            return;
        }
        CommentPresenter.refreshComment(owner);
    }

    @Override
    public Player getPlayer2() {
        // A destroyed owner yields null, which makes applyProgress return early.
        return owner.isDestroyed() ? null : (Player) CommentPresenter.getPlayerHelper(owner).getPlayer();
    }
}
