/*
 * Reacts to MusicPlayer callbacks for the cover presenter's track: it marks playStatusView
 * selected while that track plays, logs auditions, and dismisses the presenter's loading dialog
 * once playback is prepared.
 */
package app.music.tag.ui;

import app.feed.log.TagLogHelper;
import app.music.player.ListenerNotifier;
import app.music.player.MusicPlayer;

/**
 * The listener used to react player lifecycle callback.
 */
public class PlayerStateListener extends MusicPlayer.PlayerCallbackAdapter {

  public final MusicTagCoverPresenter owner;

  public PlayerStateListener(MusicTagCoverPresenter owner) {
    this.owner = owner;
  }

  @Override
  public void onStateChanged() {
    boolean selected = MusicPlayer.getInstance().isPlayingMusic(getMusic());
    owner.playStatusView.setSelected(selected);
  }

  @Override
  public void onPrepared() {
    ListenerNotifier.notifyCompleted(this);
    TagLogHelper.logMusicAudition(false, getMusic());
    // Null until the first toggle, so a prepare without a tap dismisses nothing.
    if (owner.progressDialog != null) {
      owner.progressDialog.dismiss();
    }
  }

  @Override
  public void onPause() {
    ListenerNotifier.notifyStopped(this);
    TagLogHelper.logMusicAudition(true, getMusic());
  }
}
