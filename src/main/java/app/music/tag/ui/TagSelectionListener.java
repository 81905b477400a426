/*
 * On every player state change, marks the host's play-status view as selected exactly while the
 * shared player is playing the host's music.
 */
package app.music.tag.ui;

import app.music.player.MusicPlayer;

public class TagSelectionListener extends MusicPlayer.PlayerCallbackAdapter {
  public final MusicTagHeaderPresenter host;

  public TagSelectionListener(MusicTagHeaderPresenter host) {
    super();
    this.host = host;
  }

  @Override
  public void onStateChanged() {
    host.playStatusView.setSelected(
        MusicPlayer.getInstance().isPlayingMusic(host.music));
  }
}
