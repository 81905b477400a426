/*
 * Player listener that attaches each prepared preview player to VideoPlayerPresenter's view, so a
 * player prepared after init or resume is still shown.
 */
package app.edit.movecrop;

import com.kwai.video.editorsdk2.PreviewPlayer;

import app.editor.media.player.PlayerController.PlayerEventAdapter;

public class PlayerStateListener extends PlayerEventAdapter {
   public final VideoPlayerPresenter presenter;

   public PlayerStateListener(VideoPlayerPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onPrepared(PreviewPlayer player) {
      super.onPrepared(player);
      this.presenter.playerView.setPreviewPlayer(player);
   }
}
