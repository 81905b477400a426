/*
 * Player listener that forwards each playback time update to StickerPresenter2.setCurrentTime,
 * after the adapter's own handling.
 */
package app.edit.movecrop;

import com.kwai.video.editorsdk2.PreviewPlayer;

import app.editor.media.player.PlayerController.PlayerEventAdapter;

public class TimeUpdateListener extends PlayerEventAdapter {
   public final StickerPresenter2 textPresenter;

   public TimeUpdateListener(StickerPresenter2 textPresenter) {
      this.textPresenter = textPresenter;
   }

   @Override
   public void onTimeUpdate(PreviewPlayer player, double time) {
      super.onTimeUpdate(player, time);
      this.textPresenter.setCurrentTime(time);
   }
}
