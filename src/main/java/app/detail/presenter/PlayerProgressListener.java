/*
 * Progress hook for the page's player. It stops voice playback whenever playback starts. Once
 * position divided by duration reaches 0.8, it asks the owner to mark the comment as sent if one
 * is available.
 */
package app.detail.presenter;

import app.torlato.Player;
import app.player.texture.ProgressUpdater;
import app.voice.VoicePlayer;

public class PlayerProgressListener extends ProgressUpdater {
  public final CommentInputPresenter owner;

  public PlayerProgressListener(CommentInputPresenter owner) {
    this.owner = owner;
  }

  @Override public Player getPlayer2() {
    // Without a page context there is no player, and applyProgress then does nothing.
    return owner.getPageContext() != null ? owner.getPageContext().pageHost : null;
  }

  @Override public void onStart() {
    super.onStart();
    VoicePlayer.INSTANCE.stop();
  }

  @Override public void applyProgress(long pos) {
    if (getPlayer2() == null) return;

    // send the pending comment once 80% of the video has played
    float progress = (float) pos / getPlayer2().getDuration();
    // Example: pos 8000 with duration 10000 gives 0.8 and triggers. Pos 7999 gives 0.7999 and does
    // not.
    if (progress >= 0.8f) {
      owner.markCommentSentIfAvailable();
    }
  }
}
